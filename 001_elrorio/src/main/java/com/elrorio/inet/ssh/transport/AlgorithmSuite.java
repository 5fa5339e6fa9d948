/*
 * Picks, for each of ten algorithm categories, one name common to the client's and the server's
 * init messages, and keeps both messages alongside the results. The constructor does all the work
 * once: it calls one negotiate method per category, each of which reads the matching name lists
 * from both messages and passes them to selectCommonName. Results go into final fields, so an
 * instance does not change after construction and the getters only return stored values. Failures
 * become a TransportException, except in the two language categories, which fall back to an empty
 * string when a NoSuchElementException is raised.
 */
package com.elrorio.inet.ssh.transport;

import com.elrorio.inet.ssh.transport.messages.SshMsgKexInit;
import com.elrorio.inet.ssh.types.SshNameList;
import com.elrorio.util.Check;

import java.util.NoSuchElementException;

public class AlgorithmSuite {

    // Fields -----------------------------------------------------------------
    
    private final SshMsgKexInit clientInitMsg;
    private final SshMsgKexInit serverInitMsg;
    /**
     * Each of the ten negotiated fields is set exactly once in the constructor by the negotiate
     * method of the same category; only the two language fields can end up as an empty string.
     */
    private final String keyExchange;
    private final String serverHostKeyFormat;
    private final String clientServerCipher;
    private final String serverClientCipher;
    private final String clientServerCompr;
    private final String serverClientCompr;
    private final String clientServerMac;
    private final String serverClientMac;
    private final String clientServerLang;
    private final String serverClientLang;
    /**
     * Label strings for toString, built once when the class loads by passing each literal through
     * decode; toString uses each of the ten entries once, as a prefix before one field, but not in
     * array order.
     */
    private final static String[] labels = {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };

    // Init -------------------------------------------------------------------
    
    /**
     * <p>Construct an instance of <code>AlgorithmSuite</code> 
     * with its properties initialized using 
     * the specified values.
     * </p>
     * 
     * @param clientInitMsg client SSH initial message
     * @param serverInitMsg server SSH initial message
     * @throws TransportException if unable to generate an 
     *      algorithm suite from the specified values.
     * @perconditions '@param clientInitMsg != null'
     * @perconditions '@param serverInitMsg != null'
     */
    public AlgorithmSuite(
        final SshMsgKexInit clientInitMsg, 
        final SshMsgKexInit serverInitMsg)
        throws TransportException {
        // Both messages are checked before they are stored, because every negotiate method
        // dereferences them to read their name lists.
        Check.notNull(clientInitMsg);
        Check.notNull(serverInitMsg);
        
        this.clientInitMsg = clientInitMsg;
        this.serverInitMsg = serverInitMsg;
        
        // Negotiation runs in field order and stops at the first exception, so later categories
        // are not attempted once an earlier one fails.
        try {
            this.keyExchange = negotiateKeyExchange();
            this.serverHostKeyFormat = negotiateServerHostKey();
            this.clientServerCipher = negotiateClientServerCipher();
            this.serverClientCipher = negotiateServerClientCipher();
            this.clientServerCompr = negotiateClientServerCompression();
            this.serverClientCompr = negotiateServerClientCompression();
            this.clientServerMac = negotiateClientServerMac();
            this.serverClientMac = negotiateServerClientMac();
            this.clientServerLang = negotiateClientServerLanguage();
            this.serverClientLang = negotiateServerClientLanguage();
        } catch (Exception cause) {
            // Wrapping every exception here, runtime ones included, means callers handle only
            // TransportException, and a half-initialised instance is never returned.
            throw new TransportException(cause);
        }
    }

    
    // Getters ----------------------------------------------------------------
    
    public SshMsgKexInit getClientInitMsg() {
        return clientInitMsg;
    }
    
    public SshMsgKexInit getServerInitMsg() {
        return serverInitMsg;
    }

    public String getKeyExchange() {
        return keyExchange;
    }
    
    public String getServerHostKeyFormat() {
        return serverHostKeyFormat;
    }
    
    public String getClientServerCipher() {
        return clientServerCipher;
    }
    
    public String getServerClientCipher() throws TransportException {
        return serverClientCipher;
    }
    
    public String getClientServerCompr() {
        return clientServerCompr;
    }
    
    public String getServerClientCompr() {
        return serverClientCompr;
    }
    
    public String getClientServerMac() {
        return clientServerMac;
    }
    
    public String getServerClientMac() {
        return serverClientMac;
    }

    public String getClientServerLang() {
        return clientServerLang;
    }
    
    public String getServerClientLang() {
        return serverClientLang;
    }

    // Object -----------------------------------------------------------------
    
    @Override
    public String toString() {
        // Each label is paired with one field by a fixed index order (1, 0, 2, 6, 5, 7, 8, 4, 3,
        // 9), so reordering the labels array changes which prefix appears before which field.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(labels[1]).append(this.keyExchange);
        stringBuffer.append(labels[0]).append(this.serverHostKeyFormat);
        
        stringBuffer.append(labels[2]).append(this.clientServerCipher);
        stringBuffer.append(labels[6]).append(this.serverClientCipher);
        
        stringBuffer.append(labels[5]).append(this.clientServerCompr);
        stringBuffer.append(labels[7]).append(this.serverClientCompr);
        
        stringBuffer.append(labels[8]).append(this.clientServerMac);
        stringBuffer.append(labels[4]).append(this.serverClientMac);
        
        stringBuffer.append(labels[3]).append(this.clientServerLang);
        stringBuffer.append(labels[9]).append(this.serverClientLang);
        
        return stringBuffer.toString();
    }
    
    // Utility methods --------------------------------------------------------
    
    /* XORs each character with a repeating five-value key */
    private static String decode(String encoded) {
        // The characters are copied into a new array, so the argument string itself is left
        // untouched.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key depends on the position modulo 5, so it cycles through five values; for
            // example, index 7 gives 7 % 5 = 2 and key 106, while index 9 gives 4 and takes the
            // default key 27.
            switch (index % 5) {
                case 0:
                    key = 89;
                    break;
                case 1:
                    key = 30;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 113;
                    break;
                default:
                    key = 27;
                    break;
            }
            // XOR with the same key reverses itself, so applying decode twice restores the
            // original characters; an empty input skips the loop and yields an empty string.
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interning returns the canonical String instance, so equal decoded results share one
        // object.
        return new String(chars).intern();
    }
    
    private String negotiateClientServerCipher() {
        return selectCommonName(
            clientInitMsg.getClientServerEncryptionAlgorithms(),
            serverInitMsg.getClientServerEncryptionAlgorithms());
    }
    
    private String negotiateServerClientCipher() {
        return selectCommonName(
            clientInitMsg.getServerClientEncryptionAlgorithms(),
            serverInitMsg.getServerClientEncryptionAlgorithms());
    }
    
    private String negotiateClientServerCompression() {
        return selectCommonName(
            clientInitMsg.getClientServerCompressionAlgorithms(),
            serverInitMsg.getClientServerCompressionAlgorithms());
    }
    
    private String negotiateServerClientCompression() {
        return selectCommonName(
            clientInitMsg.getServerClientCompressionAlgorithms(),
            serverInitMsg.getServerClientCompressionAlgorithms());
    }
        
    private String negotiateClientServerMac() {
        return selectCommonName(
            clientInitMsg.getClientServerMacAlgorithms(),
            serverInitMsg.getClientServerMacAlgorithms());
    }
    
    private String negotiateServerClientMac() {
        return selectCommonName(
            clientInitMsg.getServerClientMacAlgorithms(),
            serverInitMsg.getServerClientMacAlgorithms());
    }        
    
    /**
     * Any exception from selectCommonName passes straight through to the constructor's catch, as
     * in the other non-language methods; only the two language methods absorb
     * NoSuchElementException.
     */
    private String negotiateKeyExchange() {
        return selectCommonName(
            clientInitMsg.getKexAlgorithms(), 
            serverInitMsg.getKexAlgorithms());
    }
    
    private String negotiateServerHostKey() {
        return selectCommonName(
            clientInitMsg.getServerHostKeyAlgorithms(), 
            serverInitMsg.getServerHostKeyAlgorithms());
    }
    
    private String negotiateClientServerLanguage() {
        try {
            return selectCommonName(
                clientInitMsg.getClientServerLanguages(), 
                serverInitMsg.getClientServerLanguages());
        } catch (NoSuchElementException cause) {
            // An empty name stands for no common language; only NoSuchElementException is absorbed
            // here, so a missing match does not fail construction, while other exceptions still
            // reach the constructor.
            return "";
        }
    }
    
    private String negotiateServerClientLanguage() {
        try {
            return selectCommonName(
                clientInitMsg.getServerClientLanguages(), 
                serverInitMsg.getServerClientLanguages());
        } catch (NoSuchElementException cause) {
            return "";
        }
    }
        
    /**
     * In every caller the client's list is the receiver and the server's list the argument, so
     * whatever precedence getFirstCommonNameFrom applies is used the same way for all ten
     * categories.
     */
    private String selectCommonName(SshNameList list, SshNameList other) {
        return list.getFirstCommonNameFrom(other);
    }

    
}
