/*
 * Carries a text, a long and a boolean as one message, in public final fields the constructor sets
 * once.
 */
package com.elrorio.inet.transfer.ssl.message;

public class StringLongBooleanMessage implements Message {

    public final String text;
    public final long number;
    public final boolean flag;

    public StringLongBooleanMessage(String text, long number, boolean flag) {
        this.text = text;
        this.number = number;
        this.flag = flag;
    }
}
