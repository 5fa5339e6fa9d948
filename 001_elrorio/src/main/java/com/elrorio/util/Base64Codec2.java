/*
 * Declares a two-way conversion between byte arrays and Base64 text.
 */
package com.elrorio.util;

/** Base64 encoding of byte arrays. */
public interface Base64Codec2 {
    String encode(byte[] bytes);

    byte[] decode(String s);
}
