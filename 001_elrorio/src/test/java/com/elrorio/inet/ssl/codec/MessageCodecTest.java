/*
 * Round-trips each message type through its codec in memory and checks that the values survive and
 * that a codec consumes exactly the bytes it wrote. It also checks that the pair codec accepts a
 * stream holding only one integer.
 */
package com.elrorio.inet.ssl.codec;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrorio.inet.transfer.ssl.message.ByteArrayMessage;
import com.elrorio.inet.transfer.ssl.message.Code;
import com.elrorio.inet.transfer.ssl.message.IntByteMessage;
import com.elrorio.inet.transfer.ssl.message.IntMessage;
import com.elrorio.inet.transfer.ssl.message.IntPairMessage;
import com.elrorio.inet.transfer.ssl.message.IntWrapperMessage;
import com.elrorio.inet.transfer.ssl.message.Message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class MessageCodecTest {

    /**
     * Writes the message, reads it back from the same bytes and fails if any byte is left unread.
     * The unchecked cast lets callers name the expected type, so a wrong type surfaces as a
     * ClassCastException at the call site.
     */
    private static <M extends Message> M roundTrip(MessageCodec codec, Message message) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        codec.write(message, out);
        ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
        @SuppressWarnings("unchecked")
        M read = (M) codec.read(in);
        assertEquals(0, in.available(), "codec left bytes unread");
        return read;
    }

    @Test
    void integerMessagesRoundTrip() throws IOException {
        assertEquals(-7, this.<IntMessage>roundTrip(new IntMessageCodec(), new IntMessage(-7)).value);
        // 65536 needs more than 16 bits, so only a full int encoding returns it unchanged.
        assertEquals(65536, this.<IntWrapperMessage>roundTrip(new IntWrapperMessageCodec(), new IntWrapperMessage(65536)).value);

        IntPairMessage pair = roundTrip(new IntPairMessageCodec(), new IntPairMessage(3, Integer.MAX_VALUE));
        assertEquals(3, pair.first);
        assertEquals(Integer.MAX_VALUE, pair.second);

        // assertSame holds only if Code.fromValue(200) yields the same instance on each call, as
        // this test requires.
        IntByteMessage coded = roundTrip(new IntByteMessageCodec(), new IntByteMessage(42, Code.fromValue(200)));
        assertEquals(42, coded.value);
        assertSame(Code.fromValue(200), coded.code);
    }

    /**
     * The bytes IntMessageCodec writes for 5 are read as a pair whose first value is 5 and whose
     * second is filled with the default 10.
     */
    @Test
    void pairWithoutSecondValueGetsTheDefault() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new IntMessageCodec().write(new IntMessage(5), out);
        IntPairMessage pair = (IntPairMessage) new IntPairMessageCodec().read(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(5, pair.first);
        assertEquals(10, pair.second);
    }

    @Test
    void byteArrayMessageRoundTrips() throws IOException {
        // Includes 0, the byte 0xFF (-1 as a Java byte) and 127 so sign handling is exercised; the
        // next line checks that an empty array round-trips too.
        byte[] data = {0, 1, (byte) 0xFF, 127};
        assertArrayEquals(data, this.<ByteArrayMessage>roundTrip(new ByteArrayMessageCodec(), new ByteArrayMessage(data)).data);
        assertTrue(this.<ByteArrayMessage>roundTrip(new ByteArrayMessageCodec(), new ByteArrayMessage(new byte[0])).data.length == 0);
    }
}
