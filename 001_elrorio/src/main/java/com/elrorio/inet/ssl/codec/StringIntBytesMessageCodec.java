/*
 * Serialises a StringIntBytesMessage as a string, then an int, then a byte array. read must
 * consume the fields in exactly the order write emits them, since nothing in the stream marks
 * field boundaries beyond what each serializer writes.
 */
package com.elrorio.inet.ssl.codec;

import com.elrorio.inet.transfer.ssl.message.Message;
import com.elrorio.inet.transfer.ssl.message.StringIntBytesMessage;
import com.elrorio.util.io.primitives.ByteArraySerializer;
import com.elrorio.util.io.primitives.IntSerializer;
import com.elrorio.util.io.primitives.StringSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StringIntBytesMessageCodec extends MessageCodec {

    private static final String key = "".intern();

    /**
     * The fields come back in write order: text, number, then data.
     */
    public Message read(InputStream stream) throws IOException {
        String text = StringSerializer.read(key, stream);
        int number = IntSerializer.read(stream);
        byte[] data = ByteArraySerializer.read(stream);
        return new StringIntBytesMessage(text, number, data);
    }

    public void write(Message message, OutputStream stream) throws IOException {
        StringIntBytesMessage msg = (StringIntBytesMessage) message;
        StringSerializer.write(msg.text, key, stream);
        IntSerializer.write(msg.number, stream);
        ByteArraySerializer.write(msg.data, stream);
    }
}
