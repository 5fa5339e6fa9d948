/*
 * Allocates heap ByteBuffers, whose backing arrays SslChannel reads and writes directly.
 */
package com.elrorio.c.h.ssl;

import java.nio.ByteBuffer;

/**
 * Ways to allocate byte buffers.
 */
public enum Buffers {

    /** Buffers on the heap. */
    DEFAULT;

    public ByteBuffer create(int capacity) {
        return ByteBuffer.allocate(capacity);
    }
}
