/*
 * Carries a text, an int and a byte array as one message; the array is stored as given, not
 * copied.
 */
package com.elrorio.inet.transfer.ssl.message;

public class StringIntBytesMessage implements Message {

    public final String text;
    public final int number;
    public final byte[] data;

    public StringIntBytesMessage(String text, int number, byte[] data) {
        this.text = text;
        this.number = number;
        this.data = data;
    }
}
