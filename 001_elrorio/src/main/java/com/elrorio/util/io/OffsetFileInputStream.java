/*
 * Opens a file for reading with its position already moved to the given offset.
 */
package com.elrorio.util.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** Reads a file from a byte offset on. */
public class OffsetFileInputStream extends FileInputStream {

    public OffsetFileInputStream(File file, long offset) throws IOException {
        super(file);
        try {
            // The channel shares the stream's position, so reads start at the offset. From an
            // offset past the end, reads report end of stream.
            getChannel().position(offset);
        } catch (IOException | RuntimeException e) {
            // The file is closed before rethrowing because the caller never receives a stream it
            // could close.
            close();
            throw e;
        }
    }
}
