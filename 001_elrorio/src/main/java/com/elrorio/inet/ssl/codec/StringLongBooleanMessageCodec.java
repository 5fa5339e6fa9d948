/*
 * Serialises a StringLongBooleanMessage as a string, a long and a boolean, in that order on both
 * sides. The same key is passed to StringSerializer for reading and writing, so any change to
 * field order or key must be made in read and write together.
 */
package com.elrorio.inet.ssl.codec;

import com.elrorio.inet.transfer.ssl.message.Message;
import com.elrorio.inet.transfer.ssl.message.StringLongBooleanMessage;
import com.elrorio.util.io.primitives.BooleanSerializer;
import com.elrorio.util.io.primitives.LongSerializer;
import com.elrorio.util.io.primitives.StringSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StringLongBooleanMessageCodec extends MessageCodec {

    private static final String key = "".intern();

    public Message read(InputStream stream) throws IOException {
        String text = StringSerializer.read(key, stream);
        long number = LongSerializer.read(stream);
        boolean flag = BooleanSerializer.read(stream);
        return new StringLongBooleanMessage(text, number, flag);
    }

    public void write(Message message, OutputStream stream) throws IOException {
        StringLongBooleanMessage msg = (StringLongBooleanMessage) message;
        StringSerializer.write(msg.text, key, stream);
        LongSerializer.write(msg.number, stream);
        BooleanSerializer.write(msg.flag, stream);
    }
}
