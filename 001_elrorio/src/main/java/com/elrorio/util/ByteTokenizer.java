/*
 * Walks the source with a position cursor and a delimiterPending flag. hasMoreElements skips
 * delimiter runs when empties are off. nextArray cuts up to the next delimiter, then arms the flag
 * so the following call returns the delimiter when requested.
 */
package com.elrorio.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Splits a ByteArray at every occurrence of a delimiter byte sequence. Empty tokens between two delimiters
 * are returned when returnEmpty is set; with returnDelims the delimiters come back as tokens as well.
 * A delimiter at the very end adds no empty token; an empty delimiter leaves the input whole.
 */
public class ByteTokenizer implements Enumeration<Object> {

    private final ByteArray source;
    private final byte[] delimiter;
    private final boolean returnEmpty;
    private final boolean returnDelims;
    private int position;
    /**
     * Set after a token that ended at a delimiter while returnDelims is on; the next call returns
     * a copy of the delimiter before scanning further.
     */
    private boolean delimiterPending;

    public ByteTokenizer(ByteArray source, byte[] delimiter, boolean returnEmpty) {
        this(source, delimiter, returnEmpty, false);
    }

    public ByteTokenizer(ByteArray source, byte[] delimiter, boolean returnEmpty, boolean returnDelims) {
        this.source = source;
        this.delimiter = delimiter.clone();
        this.returnEmpty = returnEmpty;
        this.returnDelims = returnDelims;
    }

    public boolean hasMoreElements() {
        if (delimiterPending) {
            return true;
        }
        // With returnEmpty off, every delimiter directly at the cursor is consumed here, so "a::b"
        // with ':' gives a, b instead of a, empty, b. Calling hasMoreElements on its own does this
        // as well.
        if (!returnEmpty) {
            while (delimiter.length > 0 && position < source.length()
                    && position + delimiter.length <= source.length() && source.regionMatches(position, delimiter)) {
                position += delimiter.length;
            }
        }
        return position < source.length();
    }

    public Object nextElement() {
        return nextArray();
    }

    public ByteArray nextArray() {
        if (!hasMoreElements()) {
            throw new NoSuchElementException();
        }
        if (delimiterPending) {
            delimiterPending = false;
            return new ByteArray(delimiter);
        }
        // An empty delimiter counts as not found, so the rest comes back whole instead of
        // indexOfBytes finding it at the cursor every time.
        int end = delimiter.length == 0 ? -1 : source.indexOfBytes(delimiter, position);
        ByteArray token;
        if (end == -1) {
            token = source.sliceFrom(position);
            position = source.length();
        } else {
            token = source.slice(position, end);
            // Stepping past the delimiter means a trailing delimiter leaves the cursor at the
            // length and adds no empty token; with returnEmpty on, a leading one gives an empty
            // first token.
            position = end + delimiter.length;
            delimiterPending = returnDelims;
        }
        return token;
    }
}
