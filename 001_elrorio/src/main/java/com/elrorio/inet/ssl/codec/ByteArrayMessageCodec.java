/*
 * Converts a ByteArrayMessage to and from a stream by passing its byte array straight to
 * ByteArraySerializer. write casts its argument, so it accepts only ByteArrayMessage and throws
 * ClassCastException for any other Message.
 */
package com.elrorio.inet.ssl.codec;

import com.elrorio.inet.transfer.ssl.message.ByteArrayMessage;
import com.elrorio.inet.transfer.ssl.message.Message;
import com.elrorio.util.io.primitives.ByteArraySerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ByteArrayMessageCodec extends MessageCodec {

    public Message read(InputStream stream) throws IOException {
        byte[] data = ByteArraySerializer.read(stream);
        return new ByteArrayMessage(data);
    }

    public void write(Message message, OutputStream stream) throws IOException {
        ByteArrayMessage msg = (ByteArrayMessage) message;
        ByteArraySerializer.write(msg.data, stream);
    }
}
