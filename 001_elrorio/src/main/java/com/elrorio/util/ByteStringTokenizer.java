/*
 * Keeps a cursor into the shared source. hasMoreElements moves it past separators; nextToken cuts
 * from there to the next separator and leaves the cursor on it.
 */
package com.elrorio.util;

import java.util.NoSuchElementException;

/** Splits a ByteArray at any of a set of separator bytes, like StringTokenizer; empty tokens are skipped. */
public class ByteStringTokenizer {

    private final ByteArray source;
    private final byte[] separators;
    private int position;

    public ByteStringTokenizer(ByteArray source, byte[] separators) {
        this.source = source;
        this.separators = separators.clone();
    }

    public boolean hasMoreElements() {
        // This advances the cursor, so hasMoreElements has an effect, though repeated calls change
        // nothing more.
        while (position < source.length() && isSeparator(source.byteAt(position))) {
            position++;
        }
        return position < source.length();
    }

    public ByteArray nextToken() {
        if (!hasMoreElements()) {
            throw new NoSuchElementException();
        }
        int end = position;
        while (end < source.length() && !isSeparator(source.byteAt(end))) {
            end++;
        }
        // For "a,,b" with ',' the tokens are a then b, since the next call skips the doubled
        // separator.
        ByteArray token = source.slice(position, end);
        position = end;
        return token;
    }

    private boolean isSeparator(byte b) {
        for (byte s : separators) {
            if (s == b) {
                return true;
            }
        }
        return false;
    }
}
