/*
 * Exposes one build flag, read once when the class loads, from a system property.
 */
package com.elrorio.ftpapplet.core;

/** Facts about the running build. */
public final class Environment {
    /** A beta build signs in to the beta realm; set with -Delrorio.beta=true. */
    public static final boolean beta = Boolean.getBoolean("elrorio.beta");

    private Environment() {
    }
}
