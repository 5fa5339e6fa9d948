/*
 * A single int, which Connection reads as the entry count of a LIST reply.
 */
package com.elrorio.inet.transfer.ssl.message;

public class IntMessage implements Message {

    public final int value;

    public IntMessage(int value) {
        this.value = value;
    }
}
