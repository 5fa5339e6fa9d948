/*
 * Keeps a backing array that grows by at least doubling, plus a length marking how much of it is
 * used. Every read, search and copy stays within that length.
 */
package com.elrorio.util;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/** A growable sequence of bytes with string-like search and slicing. */
public class ByteArray {

    /**
     * Invariant: length <= bytes.length; bytes past length are spare capacity and are never
     * returned.
     */
    private byte[] bytes;
    private int length;

    public ByteArray() {
        this.bytes = new byte[64];
    }

    /**
     * The input is cloned, so later changes to the caller's array do not reach this one.
     */
    public ByteArray(byte[] data) {
        this.bytes = data.clone();
        this.length = data.length;
    }

    public int length() {
        return length;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(bytes, length);
    }

    public void appendBytes(byte[] data) {
        appendBytes(data, 0, data.length);
    }

    public void appendArray(ByteArray other) {
        appendBytes(other.bytes, 0, other.length);
    }

    public void appendChar(char c) {
        ensureCapacity(length + 1);
        // The cast keeps only the low 8 bits, so a char above 0xFF loses its high byte.
        bytes[length++] = (byte) c;
    }

    public void appendString(String s, String charset) throws UnsupportedEncodingException {
        appendBytes(s.getBytes(charset));
    }

    /** The first index of the byte, or -1. */
    public int indexOfByte(byte b) {
        for (int i = 0; i < length; i++) {
            if (bytes[i] == b) {
                return i;
            }
        }
        return -1;
    }

    /** The first index at which the pattern starts, or -1; an empty pattern is found at 0. */
    public int indexOfBytes(byte[] pattern) {
        return indexOfBytes(pattern, 0);
    }

    public int indexOfBytes(byte[] pattern, int from) {
        // The upper bound keeps each compare inside the used length: with length 5 and a 2-byte
        // pattern, i tries 0 to 3. An empty pattern is found at from.
        for (int i = Math.max(from, 0); i <= length - pattern.length; i++) {
            if (regionMatches(i, pattern)) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfString(String s, String charset) throws UnsupportedEncodingException {
        return indexOfBytes(s.getBytes(charset));
    }

    public boolean startsWith(String s, String charset) throws UnsupportedEncodingException {
        byte[] prefix = s.getBytes(charset);
        // Checking the length first keeps regionMatches inside the used bytes.
        return prefix.length <= length && regionMatches(0, prefix);
    }

    /** The bytes from begin up to (not including) end. */
    public ByteArray slice(int begin, int end) {
        // begin may equal end, which gives an empty slice; slice(2, 1) throws.
        if (begin < 0 || end > length || begin > end) {
            throw new IndexOutOfBoundsException();
        }
        return new ByteArray(Arrays.copyOfRange(bytes, begin, end));
    }

    public ByteArray sliceFrom(int begin) {
        return slice(begin, length);
    }

    /** The bytes decoded with the platform's default charset. */
    @Override
    public String toString() {
        return new String(bytes, 0, length);
    }

    public String toString(String charset) throws UnsupportedEncodingException {
        return new String(bytes, 0, length, charset);
    }

    /**
     * There is no bounds check here: callers must ensure offset + pattern.length <= length, as
     * indexOfBytes, startsWith and ByteTokenizer do.
     */
    boolean regionMatches(int offset, byte[] pattern) {
        for (int j = 0; j < pattern.length; j++) {
            if (bytes[offset + j] != pattern[j]) {
                return false;
            }
        }
        return true;
    }

    byte byteAt(int index) {
        return bytes[index];
    }

    private void appendBytes(byte[] data, int off, int len) {
        ensureCapacity(length + len);
        System.arraycopy(data, off, bytes, length, len);
        length += len;
    }

    private void ensureCapacity(int needed) {
        if (needed > bytes.length) {
            // Growing to twice the capacity, or to the exact need if that is larger, keeps appends
            // cheap on average: capacity 64 with 60 used and 10 appended becomes 128.
            bytes = Arrays.copyOf(bytes, Math.max(needed, bytes.length * 2));
        }
    }
}
