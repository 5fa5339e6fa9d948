/*
 * Serialises an IntPairMessage as two ints. write always emits both, while read treats the second
 * as optional and, in the shared legacyLengthMode, uses the count of bytes available instead of
 * reading it.
 */
package com.elrorio.inet.ssl.codec;

import com.elrorio.inet.transfer.ssl.message.IntPairMessage;
import com.elrorio.inet.transfer.ssl.message.Message;
import com.elrorio.util.io.primitives.IntSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IntPairMessageCodec extends MessageCodec {

    /**
     * Second value used when no bytes follow the first int.
     */
    private static final int DEFAULT_AVAILABLE = 10;

    public Message read(InputStream stream) throws IOException {
        int first = IntSerializer.read(stream);
        int second;
        // available() counts bytes readable without blocking, so it decides whether a second int
        // is read.
        int available = stream.available();
        // Legacy mode leaves the remaining bytes unread; with 7 bytes left, second becomes 7.
        if (legacyLengthMode) {
            second = available;
        } else {
            // the second value is optional in the stream
            second = available > 0? IntSerializer.read(stream) : DEFAULT_AVAILABLE;
        }
        return new IntPairMessage(first, second);
    }

    public void write(Message message, OutputStream stream) throws IOException {
        IntPairMessage msg = (IntPairMessage) message;
        IntSerializer.write(msg.first, stream);
        IntSerializer.write(msg.second, stream);
    }
}
