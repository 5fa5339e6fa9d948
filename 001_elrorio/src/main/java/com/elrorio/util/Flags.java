/*
 * Holds one global switch, active, which starts false and which any code can set.
 */
package com.elrorio.util;

/** Switches that obfuscated code reads and flips; they start off. */
public final class Flags {

    public static boolean active;

    private Flags() {
    }
}
