/*
 * Builds SSLContext instances from either a private key with certificates, packed into a new
 * in-memory keystore, or from a ready KeyStore. An SslSettings supplies the algorithm and provider
 * names. The same keystore supplies the key managers and, unless trust checking is disabled, the
 * trust anchors too. Process-wide default settings live in a static field that loadSettings can
 * replace from a properties file.
 */
package com.elrorio.c.h.ssl;

import com.elrorio.util.Check;
import com.elrorio.util.security.KeyStores;
import com.elrorio.util.storage.FileResource;

import java.io.File;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class SslContextFactory {

    /**
     * Mutable and shared by all callers; loadSettings replaces it, and nothing in this class reads
     * it.
     */
    public static SslSettings defaults = SslSettings.createDefault();
    private static final TrustManager[] trustAll = new TrustManager[]{new TrustAllManager()};
    /**
     * Four strings decoded at class load: index 0 is the warning message, 1 the logger name, 2 the
     * first argument to KeyStores.create and 3 the alias for the key entry.
     */
    private static final String[] labels;

    static {
        // Each string is decoded with the same five-key XOR cycle, applied in place to its own
        // char array.
        String[] strings = new String[4];
        char[] chars = "".toCharArray();
        for (int index = 0, length = chars.length; index < length; index++) {
            char c = chars[index];
            int key;
            switch (index % 5) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 9;
                    break;
            }
            chars[index] = (char) (c ^ key);
        }
        strings[0] = new String(chars).intern();

        char[] chars1 = "".toCharArray();
        for (int index = 0, length = chars1.length; index < length; index++) {
            char c = chars1[index];
            int key;
            switch (index % 5) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 9;
                    break;
            }
            chars1[index] = (char) (c ^ key);
        }
        strings[1] = new String(chars1).intern();

        char[] chars2 = "".toCharArray();
        for (int index = 0, length = chars2.length; index < length; index++) {
            char c = chars2[index];
            int key;
            switch (index % 5) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 9;
                    break;
            }
            chars2[index] = (char) (c ^ key);
        }
        strings[2] = new String(chars2).intern();

        char[] chars3 = "".toCharArray();
        for (int index = 0, length = chars3.length; index < length; index++) {
            char c = chars3[index];
            int key;
            switch (index % 5) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 9;
                    break;
            }
            chars3[index] = (char) (c ^ key);
        }
        strings[3] = new String(chars3).intern();
        labels = strings;
    }

    public static void loadSettings(String path) {
        loadSettings(new File(path));
    }

    /**
     * Loads only when the file exists, unless SslChannel.flag is set; missing algorithm or
     * provider keys fall back to the SslSettings defaults. Any failure is logged as a warning and
     * leaves the current defaults in place.
     */
    public static void loadSettings(File file) {
        try {
            SslSettingsStore store = new SslSettingsStore(new FileResource(file));
            if (SslChannel.flag || store.exists()) {
				defaults = store.load();
			}
        } catch (Exception e) {
            Logger.getLogger(labels[1]).log(Level.WARNING, labels[0], e);
        }
    }

    /**
     * The key is stored with an empty password, and the context is then built with an empty
     * password string. The two must stay in step for KeyManagerFactory.init to recover the key. An
     * SslException is rethrown as is, so it is not wrapped twice.
     */
    public static SSLContext createSslContext(String protocol,
                                              PrivateKey key,
                                              Certificate[] certs,
                                              Certificate[] chain,
                                              SslSettings settings,
                                              boolean disableTrustCheck) throws SslException {
        try {
            return createSslContext(protocol, createKeyStore(labels[3],
                                    key, certs, chain, settings.extra), "", settings, disableTrustCheck);
        } catch (SslException e) {
            throw e;
        } catch (Exception e) {
            throw new SslException(e);
        }
    }

    public static SSLContext createSslContext(String protocol,
                                              KeyStore keys,
                                              String password,
                                              SslSettings settings,
                                              boolean disableTrustCheck) throws SslException {
        boolean flag = SslChannel.flag;
        try {
            KeyManagerFactory kmf = settings.createKeyManagerFactory();
            // In the usual path a null password becomes an empty char array.
            kmf.init(keys, !flag ? (password == null ? new char[0] : password.toCharArray()) : password.toCharArray());
            KeyManager[] km = kmf.getKeyManagers();
            // trustAll is the fallback and is replaced only when disableTrustCheck is false.
            TrustManager[] tm = trustAll;
            if (!disableTrustCheck) {
				TrustManagerFactory trustManagerFactory = settings.createTrustManagerFactory();
				// Trust anchors come from the same keystore, so the chain entries added by
				// createKeyStore become trusted certificates.
				trustManagerFactory.init(keys);
				tm = trustManagerFactory.getTrustManagers();
			}
            SSLContext context = settings.createSslContext(protocol);
            context.init(km, tm, new SecureRandom());
            // When Check.flag is set, SslChannel.flag is flipped relative to its value on entry.
            if (Check.flag) {
				SslChannel.flag = !flag;
			}
            return context;
        } catch (Exception e) {
            throw new SslException(e);
        }
    }

    /**
     * The private key goes under alias with certs as its chain, and KeyStore.setKeyEntry rejects a
     * private key that has no chain. Each chain certificate is then added as a trusted entry named
     * by its index, so a three-element chain yields entries 0, 1 and 2, and a null chain adds
     * none.
     */
    private static KeyStore createKeyStore(String alias,
                                           PrivateKey key,
                                           Certificate[] certs,
                                           Certificate[] chain,
                                           String extra) throws Exception {
        boolean flag = SslChannel.flag;
		KeyStore store = KeyStores.create(labels[2], "", extra);

        store.setKeyEntry(alias, key, new char[0], certs);

        for (int i = 0; chain != null && i < chain.length; i++) {
            store.setCertificateEntry(Integer.toString(i), chain[i]);
            if (flag) {
				break;
			}
        }

        return store;
    }


}
