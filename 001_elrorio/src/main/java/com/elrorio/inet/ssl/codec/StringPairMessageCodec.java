/*
 * Serialises a StringPairMessage as two strings written one after the other with the same key.
 * read takes them back in the same order, so the first field written is the first field read.
 */
package com.elrorio.inet.ssl.codec;

import com.elrorio.inet.transfer.ssl.message.Message;
import com.elrorio.inet.transfer.ssl.message.StringPairMessage;
import com.elrorio.util.io.primitives.StringSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StringPairMessageCodec extends MessageCodec {

    private static final String key = "".intern();

    public Message read(InputStream stream) throws IOException {
        String first = StringSerializer.read(key, stream);
        String second = StringSerializer.read(key, stream);
        return new StringPairMessage(first, second);
    }

    public void write(Message message, OutputStream stream) throws IOException {
        StringPairMessage msg = (StringPairMessage) message;
        StringSerializer.write(msg.first, key, stream);
        StringSerializer.write(msg.second, key, stream);
    }
}
