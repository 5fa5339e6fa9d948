/*
 * Helpers for giving up a resource without caring whether the close works, and for turning any
 * exception into an IOException so a method that declares only IOException can rethrow it.
 */
package com.elrorio.util;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtil {

    private StreamUtil() {
    }

    /** Closes a stream or socket, ignoring a null argument and any failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Only an IOException is swallowed; a RuntimeException thrown by close still reaches
            // the caller.
            closeable.close();
        } catch (IOException ignored) {
            // nothing to do: the resource is being given up
        }
    }

    /** The exception itself when it is an IOException, otherwise an IOException wrapping it. */
    public static IOException toIOException(Exception e) {
        // A wrapped exception keeps the original as its cause.
        return e instanceof IOException ? (IOException) e : new IOException(e);
    }
}
