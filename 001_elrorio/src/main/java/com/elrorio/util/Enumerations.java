/*
 * Adapts an Enumeration for for-each loops.
 */
package com.elrorio.util;

import java.util.Enumeration;

public final class Enumerations {

    private Enumerations() {
    }

    /** An Iterable that walks the enumeration once. */
    public static <T> Iterable<T> asIterable(Enumeration<T> e) {
        // Each iterator() call wraps the same enumeration, so a second loop finds it already used
        // up.
        return () -> e.asIterator();
    }
}
