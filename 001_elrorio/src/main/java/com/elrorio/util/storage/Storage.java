/*
 * Saves and loads one value as a whole; PropertiesStorage puts a Properties object into a Resource
 * this way.
 */
package com.elrorio.util.storage;

import java.io.IOException;

/** A place that saves and loads one value. */
public interface Storage<T> {
    /** True when the place can be used (read from or written to). */
    boolean isAvailable();

    /** True when a value has been saved there. */
    boolean exists();

    void save(T value) throws IOException;

    T load() throws IOException;
}
