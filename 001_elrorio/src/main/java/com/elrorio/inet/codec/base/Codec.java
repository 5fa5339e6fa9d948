/*
 * Pairs a stream from the peer with a stream to it, and adds Closeable so that one close call ends
 * the channel.
 */
package com.elrorio.inet.codec.base;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A two-way byte channel a protocol client reads its peer's bytes from and writes its own bytes to.
 */
public interface Codec extends Closeable {

    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;
}
