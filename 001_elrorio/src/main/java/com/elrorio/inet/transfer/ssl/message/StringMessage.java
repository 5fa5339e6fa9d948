/*
 * Wraps one string as a message in a final field.
 */
package com.elrorio.inet.transfer.ssl.message;

public class StringMessage implements Message {

    public final String value;

    public StringMessage(String value) {
        this.value = value;
    }
}
