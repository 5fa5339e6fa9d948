/*
 * Holds a data chunk by reference; an empty array ends a transfer.
 */
package com.elrorio.inet.transfer.ssl.message;

public class ByteArrayMessage implements Message {

    public final byte[] data;

    public ByteArrayMessage(byte[] data) {
        this.data = data;
    }
}
