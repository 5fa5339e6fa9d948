/*
 * Keeps user settings in one static Properties table that load fills from a file in the
 * configuration directory, and that get, put, remove and contains then read or change in memory
 * only. The save methods each rewrite the whole table to the same file, adjusting the realm,
 * credential or connection-option keys first. The file name and the two system property names used
 * to find the directory are built once, at class initialization, by passing literals through
 * prepare and decode.
 */
package com.elrorio.ftpapplet.config;

import com.elrorio.ftpapplet.common.Encryptor;
import com.elrorio.ftpapplet.core.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * <code>SettingsStore</code> provides services for manipulating the user's
 * settings file.
 */
public class SettingsStore {

    /**
     * Stays null until load runs, so load must be called before get, put, remove, contains or any
     * save method.
     */
    private static Properties properties = null;

    private static String fileName = decode(prepare(""));

    /**
     * Index 0 names the preferred system property for the configuration directory; index 1 is the
     * fallback used in mode 0.
     */
    private static final String[] systemPropertyNames;

    /**
     * Each call replaces the table, so in-memory changes not yet saved are lost; a missing file
     * just leaves the table empty, and read errors are printed, not thrown.
     */
    public static void load() {
        try {
            properties = new Properties();
            File file = new File(getConfigDir(), fileName);
            if (file.exists()) {
                properties.load(new FileInputStream(file));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String get(String key) {
        return properties.getProperty(key);
    }

    public static void put(String key, String value) {
        properties.put(key, value);
    }

    public static void remove(String key) {
        properties.remove(key);
    }

    /**
     * True only when the key maps to a non-null value.
     */
    public static boolean contains(String key) {
        String attribute = properties.getProperty(key);
        if (attribute == null) {
            return false;
        } else {
            return true;
        }
    }

    public static SaveResult save() {
        FileOutputStream fos = null;
        String configDir = getConfigDir();
        File file = new File(configDir + File.separator + fileName);
        // Checked before the stream is opened, because opening a FileOutputStream creates the
        // file; SaveResult can then report whether an earlier file was overwritten.
        boolean existing = file.exists();

        try {
            fos = new FileOutputStream(file);
            // The realm is cleared first, so outside mode 0 the file is saved with no realm key,
            // and in mode 0 it is set from Environment.beta.
            properties.remove(ConnectionOptions.REALM);
            if (ConnectionOptions.mode == 0) {
                boolean isBeta = Environment.beta;
                if (isBeta) {
                    properties.put(ConnectionOptions.REALM, ConnectionOptions.BETA_REALM);
                    if (ConnectionOptions.mode != 0) {
                        properties.put(ConnectionOptions.REALM, ConnectionOptions.DEFAULT_REALM);
                    }
                } else {
                    properties.put(ConnectionOptions.REALM, ConnectionOptions.DEFAULT_REALM);
                }
            }

            // Writes every entry in the table, not only the realm, replacing the file's previous
            // contents.
            properties.store(fos,null);
            boolean result = true;
            return new SaveResult(existing, result);
        } catch (Exception e) {
            e.printStackTrace();
            boolean result = false;
            return new SaveResult(existing, result);
        } finally {
            try {
                if (ConnectionOptions.mode == 0) {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } else {
                    fos.close();
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Clears the auto-login, user name and password keys; in mode 0 with loginNow true it stores
     * the new values, else the file is written without saved credentials.
     */
    public static void saveCredentials(boolean loginNow, String userName, String password, String realmName) {
        FileOutputStream fos = null;

        try {
            String configDir = getConfigDir();
            File file = new File(configDir + File.separator + fileName);
            fos = new FileOutputStream(file);
            properties.remove(ConnectionOptions.AUTO_LOGIN);
            properties.remove(ConnectionOptions.USER_NAME);
            properties.remove(ConnectionOptions.PASSWORD);
            if (ConnectionOptions.mode == 0) {
                if (loginNow) {
                    properties.remove(ConnectionOptions.REALM);
                    properties.remove(ConnectionOptions.LAST_REALM);
                    // Stored as the text "true", since this branch only runs when loginNow is
                    // true.
                    properties.put(ConnectionOptions.AUTO_LOGIN, new Boolean(loginNow).toString());
                    properties.put(ConnectionOptions.USER_NAME, userName);
                    Encryptor encryptor = new Encryptor();
                    // Only the Encryptor output is stored, never the plain password.
                    properties.put(ConnectionOptions.PASSWORD, encryptor.encrypt(password));
                    properties.put(ConnectionOptions.REALM, realmName);
                }

                // Runs only in mode 0, so in other modes the cleared keys are not written to the
                // file.
                properties.store(fos, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (ConnectionOptions.mode == 0) {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } else {
                    fos.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns true only when store completes; any exception is printed and gives false.
     */
    public static boolean saveOptions(ConnectionOptions options) {
        boolean result = false;
        FileOutputStream fos = null;

        try {
            String configDir = getConfigDir();
            File file = new File(configDir + File.separator + fileName);
            fos = new FileOutputStream(file);
            properties.remove(ConnectionOptions.TIMEOUT);
            properties.remove(ConnectionOptions.RETRY_COUNT);
            properties.remove(ConnectionOptions.RETRY_DELAY);
            // Each int is saved as decimal text, e.g. a timeout of 30 becomes "30".
            properties.put(ConnectionOptions.TIMEOUT, new Integer(options.getTimeout()).toString());
            properties.put(ConnectionOptions.RETRY_COUNT, new Integer(options.getRetryCount()).toString());
            properties.put(ConnectionOptions.RETRY_DELAY, new Integer(options.getRetryDelay()).toString());
            properties.store(fos, null);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (ConnectionOptions.mode == 0) {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } else {
                    fos.close();
                }
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * In mode 0 an unset or empty primary property falls back to the second property; other modes
     * return the primary value as it is, even null.
     */
    public static String getConfigDir() {
        String configDir = System.getProperty(systemPropertyNames[0]);
        if (ConnectionOptions.mode == 0) {
            if (configDir == null) {
                configDir = System.getProperty(systemPropertyNames[1]);
            } else if (configDir.equals("")) {
                configDir = System.getProperty(systemPropertyNames[1]);
            }
        }

        return configDir;
    }

    /**
     * For strings shorter than two characters the first character is XORed with 115 before decode
     * runs; longer strings pass through unchanged.
     */
    private static char[] prepare(String s) {
        char[] cs = s.toCharArray();
        if (cs.length < 2) {
            cs[0] ^= 115;
        }

        return cs;
    }

    /**
     * XORs each character with the key character at position i % 5, so the key repeats every five
     * characters; the result is interned.
     */
    private static String decode(char[] cs) {
        for (int i = 0;(cs.length > i); i++) {
            cs[i] ^= "wkHIs".toCharArray()[i % 5];
        }
        return new String(cs).intern();
    }

    static {
        // Runs at class initialization, so the names are ready before any method reads them.
        systemPropertyNames = new String[] { decode(prepare("")), decode(prepare(""))};
    }

}
