/*
 * Gives read access to the collected bytes without the copy that toByteArray makes.
 */
package com.elrorio.util.io;

import java.io.ByteArrayOutputStream;

/** A ByteArrayOutputStream whose buffer can be read in place and emptied. */
public class ByteBufferOutputStream extends ByteArrayOutputStream {

    /** The internal buffer; only the first {@link #getCount()} bytes are valid. */
    public synchronized byte[] getBuffer() {
        // The array is live: a later write may change it or replace it with a larger one, so read
        // it before writing again.
        return buf;
    }

    public synchronized int getCount() {
        return count;
    }

    public synchronized void clear() {
        // reset keeps the array but sets the count to 0, so the next write starts again at the
        // front.
        reset();
    }
}
