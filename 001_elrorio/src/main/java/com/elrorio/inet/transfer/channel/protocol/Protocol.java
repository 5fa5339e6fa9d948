/*
 * Constants shared by Connection and the serializer. PART_SIZE of 102400 is 3 × 32768 + 4096, so a
 * full part ends with a 4096-byte chunk. Both sides judge a part "full" by comparing its byte
 * total with PART_SIZE.
 */
package com.elrorio.inet.transfer.channel.protocol;

/**
 * The request codes, the version and the sizes of the transfer protocol.
 *
 * <p>A request is an {@code IntByteMessage(request id, request code)} followed by the messages of its arguments;
 * the reply is an {@code IntByteMessage(request id, status)} (status 0 for success, else an {@link ErrorCode})
 * followed, on success, by the messages of its result. File data moves as {@code ByteArrayMessage} chunks ended by
 * an empty one. The first request, {@link #HELLO}, carries the protocol version in place of the id and the
 * connection mode as its code.</p>
 */
public final class Protocol {

    /** The version the primary connection speaks. */
    public static final int VERSION = 2;

    /** The oldest version, spoken by the fallback connection: it moves no file in parts. */
    public static final int LEGACY_VERSION = 1;

    /**
     * The success status of a reply; ErrorCode has no constant with this value.
     */
    public static final int OK = 0;

    /**
     * Shares the value 0 with OK but lives in another field: HELLO is never sent through
     * request(), since open() writes the mode into the code byte directly.
     */
    public static final int HELLO = 0;
    public static final int LOGIN = 1;
    public static final int INFO = 2;
    public static final int LIST = 3;
    public static final int UPLOAD = 4;
    public static final int DOWNLOAD = 5;
    public static final int RENAME = 6;
    public static final int MKDIR = 7;
    public static final int DELETE = 8;
    public static final int CHECKSUM = 9;
    public static final int MTIME = 10;
    public static final int UNIQUE = 11;
    /**
     * Sent by close() without waiting for a reply.
     */
    public static final int QUIT = 12;

    /** The most bytes of one part of a split transfer. */
    public static final int PART_SIZE = 102400;

    /** The most bytes of one data chunk. */
    public static final int CHUNK_SIZE = 32768;

    private Protocol() {
    }
}
