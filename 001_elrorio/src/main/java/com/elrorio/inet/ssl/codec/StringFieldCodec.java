/*
 * Serialises a TextMessage as one string via StringSerializer. Both directions pass the same key,
 * so what write produces is what read expects.
 */
package com.elrorio.inet.ssl.codec;

import com.elrorio.inet.transfer.ssl.message.Message;
import com.elrorio.inet.transfer.ssl.message.TextMessage;
import com.elrorio.util.io.primitives.StringSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StringFieldCodec extends MessageCodec {

    private static final String key = "".intern();

    public Message read(InputStream stream) throws IOException {
        String value = StringSerializer.read(key, stream);
        return new TextMessage(value);
    }

    public void write(Message message, OutputStream stream) throws IOException {
        TextMessage msg = (TextMessage) message;
        StringSerializer.write(msg.value, key, stream);
    }
}
