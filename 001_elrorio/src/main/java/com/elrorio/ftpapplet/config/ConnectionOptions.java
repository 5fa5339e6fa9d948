/*
 * Holds the settings-file key names as constants, together with a small immutable holder of a
 * timeout, a retry count and a retry delay. Three connection keys are aliases of the window keys,
 * so writing one of them writes the same entry as its partner.
 */
package com.elrorio.ftpapplet.config;

/**
 * The keys of the settings file and the window geometry saved in it. The geometry goes
 * out under the names the settings store uses (timeout, retry count, retry delay keys)
 * and is read back by the window as width, height and state: the same keys.
 */
public class ConnectionOptions {
    public static int mode;

    public static final String WIDTH = "window.width";
    public static final String HEIGHT = "window.height";
    public static final String STATE = "window.state";
    /**
     * The same string as WIDTH, so code using either name reads and writes one entry.
     */
    public static final String TIMEOUT = WIDTH;
    public static final String RETRY_COUNT = HEIGHT;
    public static final String RETRY_DELAY = STATE;
    public static final String LOOK_AND_FEEL = "lookAndFeel";
    public static final String THEME = "theme";
    public static final String AUTO_LOGIN = "autoLogin";
    public static final String USER_NAME = "userName";
    public static final String PASSWORD = "password";
    public static final String REALM = "realm";
    public static final String LAST_REALM = "lastRealm";
    public static final String BETA_REALM = "beta";
    public static final String DEFAULT_REALM = "default";

    private final int timeout;
    private final int retryCount;
    private final int retryDelay;

    /**
     * The values are kept as given; nothing here checks their range.
     */
    public ConnectionOptions(int timeout, int retryCount, int retryDelay) {
        this.timeout = timeout;
        this.retryCount = retryCount;
        this.retryDelay = retryDelay;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getRetryDelay() {
        return retryDelay;
    }
}
