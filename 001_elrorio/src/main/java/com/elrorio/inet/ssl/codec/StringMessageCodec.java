/*
 * Serialises a StringMessage as one string through StringSerializer, using the same key in both
 * directions; write casts, so it accepts only StringMessage.
 */
package com.elrorio.inet.ssl.codec;

import com.elrorio.inet.transfer.ssl.message.Message;
import com.elrorio.inet.transfer.ssl.message.StringMessage;
import com.elrorio.util.io.primitives.StringSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StringMessageCodec extends MessageCodec {

    private static final String key = "".intern();

    public Message read(InputStream stream) throws IOException {
        String value = StringSerializer.read(key, stream);
        return new StringMessage(value);
    }

    public void write(Message message, OutputStream stream) throws IOException {
        StringMessage msg = (StringMessage) message;
        StringSerializer.write(msg.value, key, stream);
    }
}
