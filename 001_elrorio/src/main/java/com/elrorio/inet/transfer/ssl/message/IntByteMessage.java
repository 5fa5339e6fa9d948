/*
 * A request header or reply: value is the request id, or the version in the hello, and code is the
 * request code or status.
 */
package com.elrorio.inet.transfer.ssl.message;

public class IntByteMessage implements Message {

    public final int value;
    public final Code code;

    public IntByteMessage(int value, Code code) {
        this.value = value;
        this.code = code;
    }
}
