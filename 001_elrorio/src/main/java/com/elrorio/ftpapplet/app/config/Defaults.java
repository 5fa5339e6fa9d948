/*
 * Reads the system property on each call, so a value set after start-up is seen by the next read.
 */
package com.elrorio.ftpapplet.app.config;

/** Defaults of the application that a start-up option may set. */
public final class Defaults {
    private Defaults() {
    }

    /** Text shown after each name in the transfer queue (-Delrorio.nameSuffix=...), null when unset. */
    public static String getNameSuffix() {
        return System.getProperty("elrorio.nameSuffix");
    }
}
