/*
 * Each mode pairs the int code given to the connection with the lowercase name a site profile
 * stores. getMode turns a stored name back into its mode and toString returns that name, so a mode
 * survives a round trip through a profile.
 */
package com.elrorio.filetransfer;

/**
 * How {@link FileTransferClient} protects its connection: the modes a site can choose, each with the code the
 * connection factories take and the name a site profile stores.
 */
public enum TransferModes {

    /** No TLS: commands and data go in the clear. */
    PLAIN(0, "plain"),

    /** TLS for the whole session. */
    SECURE(1, "secure"),

    /** TLS while logging in, then commands and data in the clear. */
    SECURE_LOGIN(2, "secure-login");

    /** The code of the mode on the connection. */
    public final int value;

    /**
     * The enum's own name() still returns the constant, e.g. SECURE_LOGIN, while this field holds
     * secure-login.
     */
    private final String name;

    TransferModes(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public static TransferModes[] getModes() {
        // values() builds a new array on each call, so callers may change the result.
        return values();
    }

    /**
     * @return the mode a site profile names (case ignored), {@link #PLAIN} for a missing or unknown name.
     */
    public static TransferModes getMode(String name) {
        for (TransferModes mode : values()) {
            // equalsIgnoreCase is false for null, so a null name falls through to PLAIN;
            // "SECURE-LOGIN" matches SECURE_LOGIN.
            if (mode.name.equalsIgnoreCase(name)) {
                return mode;
            }
        }
        return PLAIN;
    }

    @Override
    public String toString() {
        return name;
    }
}
