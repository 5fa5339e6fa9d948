/*
 * Carries two strings as one message, in the order the constructor receives them.
 */
package com.elrorio.inet.transfer.ssl.message;

public class StringPairMessage implements Message {

    public final String first;
    public final String second;

    public StringPairMessage(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
