/*
 * Base of the message codecs; legacyLengthMode is a mutable static flag read by
 * IntPairMessageCodec.
 */
package com.elrorio.inet.ssl.codec;

import com.elrorio.inet.transfer.ssl.message.Message;
import com.elrorio.util.io.Serializer;

public abstract class MessageCodec implements Serializer<Message> {
    protected static final String label = "".intern();
    public static boolean legacyLengthMode = false;
}
