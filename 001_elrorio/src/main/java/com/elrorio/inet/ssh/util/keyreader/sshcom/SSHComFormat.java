/*
 * Reads SSH.com private key files. restoreKeyPair checks its arguments, parses the armored text
 * into a Record and, when a cipher is named, decrypts it with a key derived from the passphrase.
 * It then hands the record to the subclass, which builds a KeyPairSpec that is turned into a
 * KeyPair. Subclasses also supply the algorithm name, which selects the key-type prefix the file
 * must have.
 */
package com.elrorio.inet.ssh.util.keyreader.sshcom;

import com.elrorio.inet.ssh.util.keyreader.CipherFactory;
import com.elrorio.inet.ssh.util.keyreader.FormatException;
import com.elrorio.inet.ssh.util.keyreader.KeyPairFormat;
import com.elrorio.inet.ssh.util.keyreader.KeyPairSpec;
import com.elrorio.util.Check;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class of the SSH.com (SECSH) private key formats: header lines and a
 * Base64 body holding a magic number, the key type, the cipher name and the
 * (possibly 3DES-encrypted) key pair data. Subclasses read the key values.
 *
 * @see RSAFormat
 * @see DSAFormat
 */
public abstract class SSHComFormat implements KeyPairFormat {

    private static final String BEGIN = "---- BEGIN SSH2 ENCRYPTED PRIVATE KEY ----";
    private static final String END = "---- END SSH2 ENCRYPTED PRIVATE KEY ----";
    private static final int MAGIC = 0x3f6ff9eb;
    /**
     * Maps an algorithm to the prefix its key type must start with. An algorithm not in the map
     * falls back to "?", so only a key type starting with "?" would pass.
     */
    private static final Map<String, String> KEY_TYPES = Map.of("RSA", "if-modn", "DSA", "dl-modp");

    private final CipherFactory ciphers = new CipherFactory();

    protected SSHComFormat() {
        // This is the only cipher registered: 3DES in CBC mode with a 24-byte key (3 × 8).
        ciphers.add("3des-cbc", "DESede/CBC/NoPadding", 3 * 8);
    }

    public KeyPair restoreKeyPair(byte[] value, String passphrase) throws FormatException {
        Check.checkNotNull(value);
        Check.checkNotNull(passphrase);

        Record record = parseRecord(value);
        if (record.isEncrypted()) {
            record = record.decrypt(ciphers, new KeyFactory(passphrase));
        }
        try {
            return restoreKeyPair(record).toKeyPair();
        } catch (IOException | GeneralSecurityException e) {
            throw new FormatException(e.getMessage());
        }
    }

    /**
     * @return the key algorithm (RSA, DSA).
     */
    protected abstract String getAlgorithm();

    protected abstract KeyPairSpec restoreKeyPair(Record record) throws IOException;

    private Record parseRecord(byte[] value) throws FormatException {
        List<String> lines = new String(value, StandardCharsets.US_ASCII).lines().map(String::trim).toList();
        int begin = lines.indexOf(BEGIN);
        int end = lines.indexOf(END);
        // A missing END line gives -1, which is below begin, so a missing start marker and a
        // missing end marker are both refused.
        if (begin < 0 || end < begin) {
            throw new FormatException("Not an SSH.com private key");
        }

        Map<String, String> comments = new HashMap<>();
        StringBuilder body = new StringBuilder();
        String header = null;
        // Only lines between the markers are read. A line with a colon after its first character
        // starts a header, but only before the first body line; after that every line is body.
        for (String line : lines.subList(begin + 1, end)) {
            if (header != null) {
                header += line;
            } else if (body.length() == 0 && line.indexOf(':') > 0) {
                header = line;
            } else {
                body.append(line);
                continue;
            }
            // A trailing backslash continues the header on the next line. The lines Comment: "my \
            // and key" join into Comment: "my key", which is stored under Comment as my key. A
            // continuation still open at the END line is dropped.
            if (header.endsWith("\\")) {
                header = header.substring(0, header.length() - 1);
                continue;
            }
            int colon = header.indexOf(':');
            String text = header.substring(colon + 1).trim();
            // Quotes are removed only when both ends have one and the text is longer than one
            // character, so a lone quote stays.
            if (text.length() > 1 && text.startsWith("\"") && text.endsWith("\"")) {
                text = text.substring(1, text.length() - 1);
            }
            comments.put(header.substring(0, colon).trim(), text);
            header = null;
        }

        try {
            // The MIME decoder skips characters outside the Base64 alphabet, so the joined body
            // lines need no cleanup. Malformed Base64 throws IllegalArgumentException, which the
            // catch below turns into a FormatException.
            DataReader reader = new DataReader(new ByteArrayInputStream(Base64.getMimeDecoder().decode(body.toString())));
            if (reader.readInt() != MAGIC) {
                // FormatException is not an IOException, so this error and the key-type error
                // leave through the catch unchanged.
                throw new FormatException("Not an SSH.com private key: wrong magic number");
            }
            reader.readInt(); /* total length */
            String keyType = reader.readString();
            String cipher = reader.readString();
            // A prefix test, so a key type that has more text after the expected name still
            // passes.
            if (!keyType.startsWith(KEY_TYPES.getOrDefault(getAlgorithm(), "?"))) {
                throw new FormatException("Not a " + getAlgorithm() + " key: " + keyType);
            }
            return new Record(getAlgorithm(), cipher, comments, reader.readStringAsByteArray());
        } catch (IOException | IllegalArgumentException e) {
            throw new FormatException(e.getMessage());
        }
    }
}
