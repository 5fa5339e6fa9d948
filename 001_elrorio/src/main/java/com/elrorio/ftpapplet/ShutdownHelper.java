/*
 * Stops the whole virtual machine with exit status 0, so every window and thread ends with the
 * call.
 */
package com.elrorio.ftpapplet;

/** Ends a client that runs without a user once its last connection and transfer are over. */
public final class ShutdownHelper {
    private ShutdownHelper() {
    }

    public static void shutdown() {
        System.exit(0);
    }
}
