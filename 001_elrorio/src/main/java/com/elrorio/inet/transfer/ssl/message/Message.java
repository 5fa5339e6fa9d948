package com.elrorio.inet.transfer.ssl.message;

/**
 * A message exchanged over a channel; the codecs in {@code com.elrorio.inet.ssl.codec} read and write it.
 */
public interface Message {
}
