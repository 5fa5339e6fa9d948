/*
 * A single int whose class differs from IntMessage, so the serializer's exact-class lookup finds
 * no tag for it.
 */
package com.elrorio.inet.transfer.ssl.message;

public class IntWrapperMessage implements Message {

    public final int value;

    public IntWrapperMessage(int value) {
        this.value = value;
    }
}
