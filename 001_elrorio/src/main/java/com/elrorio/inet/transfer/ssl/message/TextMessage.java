/*
 * Wraps one string as a message, as a type apart from StringMessage.
 */
package com.elrorio.inet.transfer.ssl.message;

public class TextMessage implements Message {

    public final String value;

    public TextMessage(String value) {
        this.value = value;
    }
}
