/*
 * Serialises an IntWrapperMessage as its single int value; read and write use the same
 * IntSerializer format, so one mirrors the other.
 */
package com.elrorio.inet.ssl.codec;

import com.elrorio.inet.transfer.ssl.message.IntWrapperMessage;
import com.elrorio.inet.transfer.ssl.message.Message;
import com.elrorio.util.io.primitives.IntSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IntWrapperMessageCodec extends MessageCodec {

    public Message read(InputStream stream) throws IOException {
        int value = IntSerializer.read(stream);
        return new IntWrapperMessage(value);
    }

    public void write(Message message, OutputStream stream) throws IOException {
        IntWrapperMessage msg = (IntWrapperMessage) message;
        IntSerializer.write(msg.value, stream);
    }
}
