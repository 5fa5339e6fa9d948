/*
 * Turns Messages into tagged frames and back for a BlockingChannel. write finds the message's
 * exact class in TYPES, writes index plus 1 as the tag byte, then lets the codec at that index
 * encode the body. read reverses this by using the tag to pick the codec. The TYPES and codecs
 * arrays are paired by index, so the tag values depend on their order. Only the six listed classes
 * can be framed.
 */
package com.elrorio.inet.transfer.channel.protocol;

import com.elrorio.inet.ssl.codec.ByteArrayMessageCodec;
import com.elrorio.inet.ssl.codec.IntByteMessageCodec;
import com.elrorio.inet.ssl.codec.IntMessageCodec;
import com.elrorio.inet.ssl.codec.MessageCodec;
import com.elrorio.inet.ssl.codec.StringLongBooleanMessageCodec;
import com.elrorio.inet.ssl.codec.StringMessageCodec;
import com.elrorio.inet.ssl.codec.StringPairMessageCodec;
import com.elrorio.inet.transfer.ssl.message.ByteArrayMessage;
import com.elrorio.inet.transfer.ssl.message.IntByteMessage;
import com.elrorio.inet.transfer.ssl.message.IntMessage;
import com.elrorio.inet.transfer.ssl.message.Message;
import com.elrorio.inet.transfer.ssl.message.StringLongBooleanMessage;
import com.elrorio.inet.transfer.ssl.message.StringMessage;
import com.elrorio.inet.transfer.ssl.message.StringPairMessage;
import com.elrorio.util.io.Serializer;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Frames the messages of the transfer protocol: a one-byte tag naming the message type, then the message as its
 * codec writes it. Tags: 1 {@code IntMessage}, 2 {@code IntByteMessage}, 3 {@code ByteArrayMessage},
 * 4 {@code StringMessage}, 5 {@code StringPairMessage}, 6 {@code StringLongBooleanMessage}.
 */
public class MessageSerializer implements Serializer<Message> {

    /**
     * Must stay in the same order as codecs; reordering either array changes the wire tags.
     */
    private static final Class<?>[] TYPES = {IntMessage.class, IntByteMessage.class, ByteArrayMessage.class,
            StringMessage.class, StringPairMessage.class, StringLongBooleanMessage.class};

    /**
     * An instance field, so each channel's serializer has its own codec objects.
     */
    private final MessageCodec[] codecs = {new IntMessageCodec(), new IntByteMessageCodec(), new ByteArrayMessageCodec(),
            new StringMessageCodec(), new StringPairMessageCodec(), new StringLongBooleanMessageCodec()};

    public Message read(InputStream stream) throws IOException {
        int tag = stream.read();
        // -1 from read means the stream ended before a frame started, and this is reported as
        // EOFException.
        if (tag < 0) {
            throw new EOFException("connection closed by the peer");
        }
        // Tag 0 and tags above 6 are rejected before indexing, which keeps codecs[tag - 1] within
        // bounds.
        if (tag < 1 || tag > codecs.length) {
            throw new IOException("unknown message tag " + tag);
        }
        return codecs[tag - 1].read(stream);
    }

    // The frame is built whole before it is written, so a message that fails to encode sends nothing.
    public void write(Message message, OutputStream stream) throws IOException {
        for (int i = 0; i < TYPES.length; i++) {
            // Matches the exact class, so subclasses, IntPairMessage and IntWrapperMessage all
            // fall through to the IOException below.
            if (TYPES[i] == message.getClass()) {
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                // The tag is index plus 1, so the first type is sent as 1 and 0 is never sent.
                frame.write(i + 1);
                codecs[i].write(message, frame);
                frame.writeTo(stream);
                return;
            }
        }
        throw new IOException("no codec for " + message.getClass().getName());
    }
}
