/*
 * Two-way text encoding: encode turns bytes into characters, and decode turns them back.
 */
package com.elrorio.inet.codec;

/**
 * A transfer encoding that turns bytes into characters and back.
 */
public interface Codec {

    char[] encode(byte[] data);

    byte[] decode(char[] data);
}
