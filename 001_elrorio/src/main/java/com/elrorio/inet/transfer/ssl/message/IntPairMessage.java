/*
 * A pair of ints with no tag in MessageSerializer, so writing one throws IOException.
 */
package com.elrorio.inet.transfer.ssl.message;

public class IntPairMessage implements Message {

    public final int first;
    public final int second;

    public IntPairMessage(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
