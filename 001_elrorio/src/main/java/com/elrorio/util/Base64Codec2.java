package com.elrorio.util;

/** Base64 encoding of byte arrays. */
public interface Base64Codec2 {
    String encode(byte[] bytes);

    String encodeRange(byte[] bytes, int off, int len);

    byte[] decode(String s);
}
