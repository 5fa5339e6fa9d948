/*
 * Holds one mutable process-wide boolean, false until code sets it.
 */
package com.elrorio.inet.ssl;

/**
 * Flow switch read by the socket classes of this package; it stays false in normal runs.
 */
public final class Flags {

    public static boolean enabled;

    private Flags() {
    }
}
