/*
 * Serialises an IntByteMessage as one int followed by one byte that carries its Code. The byte is
 * masked on read, so codes 0 to 255 survive the round trip.
 */
package com.elrorio.inet.ssl.codec;

import com.elrorio.inet.transfer.ssl.message.Code;
import com.elrorio.inet.transfer.ssl.message.IntByteMessage;
import com.elrorio.inet.transfer.ssl.message.Message;
import com.elrorio.util.io.primitives.ByteSerializer;
import com.elrorio.util.io.primitives.IntSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IntByteMessageCodec extends MessageCodec {
    public Message read(InputStream stream) throws IOException {
        int number = IntSerializer.read(stream);
        // The mask reads the byte as unsigned: a stored byte of -56 becomes 200 before
        // Code.fromValue.
        int value = (ByteSerializer.read(stream) & 0xFF);
        return new IntByteMessage(number, Code.fromValue(value));
    }

    public void write(Message message, OutputStream stream) throws IOException {
        IntByteMessage intByteMessage = (IntByteMessage) message;
        IntSerializer.write(intByteMessage.value, stream);
        // The cast keeps only the low 8 bits of the code value, e.g. 200 is written as -56 and
        // read back as 200.
        ByteSerializer.write((byte) intByteMessage.code.value, stream);
    }
}
