/*
 * The minimal interface that storage code reads and writes through, so a store need not know where
 * its bytes live; FileResource is one such place.
 */
package com.elrorio.util.storage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Bytes kept somewhere that can be read and rewritten. */
public interface Resource {
    boolean isAvailable();

    boolean exists();

    InputStream openInputStream() throws IOException;

    OutputStream openOutputStream() throws IOException;
}
