/*
 * The contract for turning a value into bytes on a stream and back; read is expected to consume
 * exactly what write produced.
 */
package com.elrorio.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Reads and writes values of one type on a stream. */
public interface Serializer<T> {
    T read(InputStream stream) throws IOException;

    void write(T value, OutputStream stream) throws IOException;
}
