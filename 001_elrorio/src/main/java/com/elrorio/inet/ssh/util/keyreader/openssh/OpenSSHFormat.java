/*
 * Reads an armored private key text. restoreKeyPair(byte[], String) checks the begin and end
 * marker lines against the subclass's algorithm name, pulls the cipher and key-derivation headers,
 * base64-decodes the body and builds a Record. For an encrypted record, a KeyFactory made from the
 * passphrase and the record's IV drives decryption through the shared CipherFactory. The
 * subclass's restoreKeyPair(Record) then turns the plain bytes into a KeyPairSpec. Parse failures
 * become FormatException with one fixed message, while later I/O or security errors become
 * FormatException carrying their own message.
 */
package com.elrorio.inet.ssh.util.keyreader.openssh;

import com.elrorio.util.StringUtil;
import com.elrorio.util.Check;
import com.elrorio.inet.codec.Base64Codec;
import com.elrorio.inet.ssh.util.keyreader.CipherFactory;
import com.elrorio.inet.ssh.util.keyreader.FormatException;
import com.elrorio.inet.ssh.util.keyreader.KeyPairFormat;
import com.elrorio.inet.ssh.util.keyreader.KeyPairSpec;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base class for OpenSSH key pair formats.
 * It handles decoding, attributes, and algorithm setup.
 * Subclasses must implement specific record restoration logic.
 * 
 * @see DSAFormat
 */
public abstract class OpenSSHFormat implements KeyPairFormat {

    private static final String beginPrefix  = decrypt("");
    private static final String endPrefix    = decrypt("");
    private static final String markerSuffix = decrypt(""); 
    private static final String padding      = "";
    private static final String cipherKey    = decrypt("");
    private static final String kdfKey       = decrypt("");
    private static final String spacer       = "";
    private static final String charset      = decrypt("");
    private static final String defaultKdfAlgorithm = decrypt("");
    private static final String formatError  = decrypt("");
    private final Base64Codec decoder        = new Base64Codec();
    private final CipherFactory ciphers      = new CipherFactory();

    /**
     * Create a new format handler with pre-registered ciphers.
     * Subclasses rely on the shared constructor.
     */
    protected OpenSSHFormat() {
        // Registers the single cipher this format can decrypt with, passing 3 * 8 as its size;
        // every subclass gets it through this constructor.
        ciphers.add(decrypt(""), decrypt(""), 3 * 8);
    }

    /**
     * Restore a key pair from encoded binary data.
     * 
     * @param value Encoded key pair data.
     * @param passphrase Passphrase for decrypting the key.
     * @return The restored {@link java.security.KeyPair}.
     * @throws FormatException if decoding fails or parameters are invalid.
     */
    public KeyPair restoreKeyPair(byte[] value, String passphrase) throws FormatException {
        Check.notNull(value);
        // The passphrase is required even when the key turns out to be unencrypted and it goes
        // unused.
        Check.notNull(passphrase);

        Record record = parseRecord(value);
        try {
            // Only an encrypted record needs a key factory, and the decrypted record replaces the
            // parsed one so the subclass always receives plain key bytes.
            if (record.isEncrypted()) {
                KeyFactory keyFactory = new KeyFactory(passphrase, record.getIv());
                record                = record.decrypt(ciphers, keyFactory);
            }

            return restoreKeyPair(record).toKeyPair();
        } catch (IOException e) {
            // Only the message survives; the cause is not attached.
            throw new FormatException(e.getMessage());
        } catch (GeneralSecurityException e) {
            throw new FormatException(e.getMessage());
        }
    }

    /**
     * Return the algorithm name (e.g. RSA, DSA).
     * 
     * @return Algorithm string.
     */
    protected abstract String getAlgorithm();

    /**
     * Restore a {@link com.elrorio.inet.ssh.util.keyreader.KeyPairSpec} from a parsed record.
     * 
     * @param record Encoded record.
     * @return Key pair specification.
     * @throws IOException if parsing fails.
     */
    protected abstract KeyPairSpec restoreKeyPair(Record record) throws IOException;

    private Record parseRecord(byte[] value) throws FormatException {
        try {
            // Any exception in this block, such as empty input, a missing end line or odd-length
            // hex, is replaced by FormatException with formatError, and the original cause is
            // lost.
            String[] lines   = readLines(new String(value, charset));

            String cipherAlgorithm = findValue(cipherKey, lines);
            String[] pair          = StringUtil.split(cipherAlgorithm, padding, false);
            // With fewer than two parts the padding constant becomes the cipher name; otherwise
            // the first part names the cipher.
            if (pair.length < 2) {
                cipherAlgorithm    = padding;
            } else {
                cipherAlgorithm    = pair[0];
            }
            String kdfAlgorithm    = findValue(kdfKey, lines);
            String[] kdf           = StringUtil.split(kdfAlgorithm, padding, false);
            // Without a second part the default KDF name applies and options stay empty; otherwise
            // the second part is trimmed and hex-decoded into options.
            kdfAlgorithm           = (kdf.length < 2) ? defaultKdfAlgorithm : kdf[0];
            byte[] options         = (kdf.length < 2) ? new byte[0] : decodeHex(kdf[1].trim());
            byte[] keyPairData     = decodeBody(lines);

            return new Record(
                getAlgorithm(),
                cipherAlgorithm,
                kdfAlgorithm,
                options,
                keyPairData
            );
        } catch (Exception e) {
            throw new FormatException(formatError);
        }
    }

    private String[] readLines(String value) throws IOException {
        BufferedReader reader = new BufferedReader(new StringReader(value));
        // readLine returns null on empty input, which throws NullPointerException here;
        // parseRecord then turns it into FormatException.
        Check.isTrue(
            reader.readLine().startsWith(beginPrefix + getAlgorithm() + markerSuffix),
            formatError
        );

        List lines = new ArrayList();
        String line = reader.readLine();
        while (line != null) {
            lines.add(line);
            line = reader.readLine();
        }
        // The last line must carry the end marker and is removed, so only headers and body are
        // returned. An input holding just a begin line throws when removing from the empty list.
        Check.isTrue(
            ((String) lines.remove(lines.size() - 1)).startsWith(endPrefix + getAlgorithm() + markerSuffix),
            formatError
        );

        return (String[]) lines.toArray(new String[lines.size()]);
    }

    private String findValue(String key, String[] lines) {
        for (int i = 0; i < lines.length; ++i) {
            if (lines[i].startsWith(key)) {
                // The first matching line wins; its key prefix is cut off and surrounding
                // whitespace trimmed.
                return lines[i].substring(key.length()).trim();
            }
        }

        return "";
    }

    private byte[] decodeHex(String value) {
        // Every two hex digits make one byte, so "0aff" gives {0x0a, (byte) 0xff}. An odd-length
        // string throws on its last substring.
        byte[] output = new byte[value.length() / 2];

        for (int i = 0; i < value.length(); i += 2) {
            output[i / 2] = (byte) Integer.parseInt(value.substring(i, i + 2), 16);
        }

        return output;
    }

    private byte[] decodeBody(String[] lines) {
        StringBuffer buffer = new StringBuffer();

        // Leading header lines are skipped; everything after them is the body.
        boolean headers = true;
        for (int i = 0; i < lines.length; ++i) {
            // Headers are the leading lines that contain spacer; the first line without it
            // switches headers off for good.
            if (!headers || (lines[i].indexOf(spacer) < 0)) {
                headers = false;
            }

            // Appends that line and every later one, leaving i at lines.length so the outer loop
            // ends; header lines are never appended.
            while (!headers && (i < lines.length)) {
                buffer.append(lines[i]);
                i += 1;
            }
        }

        // readLine already stripped the line breaks, so the joined lines form one base64 string.
        return decoder.decode(buffer.toString().toCharArray());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }

        // Equality rests on runtime class alone, so any two instances of the same subclass are
        // equal.
        return getClass().equals(obj.getClass());
    }

    // Reverses the XOR masking applied to string constants.
    private static String decrypt(String value) {
        char[] chars = value.toCharArray();
        // Each character is XORed with one of five values picked by index mod 5, and XOR undoes
        // itself, so the same loop masks and unmasks; intern returns the pooled instance.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 100;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 12;
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = 60;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
