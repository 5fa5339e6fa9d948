/*
 * Runs one client session over a BlockingChannel of Messages. open() connects with retries,
 * exchanges the hello carrying version and mode, optionally switches the socket to TLS, and logs
 * in. Every later operation sends a request tagged with an incrementing id and reads a reply that
 * must echo that id. Public operations are synchronized, so one request is on the wire at a time.
 * abort() is unsynchronized and only sets a volatile flag that running transfers poll between
 * chunks. Data moves as ByteArrayMessage chunks ended by an empty one, split into PART_SIZE parts
 * when both sides allow it. The stream methods leave a request open, so their stream must be
 * drained or closed first; otherwise the next reply read is a data chunk.
 */
package com.elrorio.inet.transfer;

import com.elrorio.inet.ssl.SocketFactory;
import com.elrorio.inet.ssl.SocketUpgrader;
import com.elrorio.inet.transfer.channel.Credentials;
import com.elrorio.inet.transfer.channel.protocol.ErrorCode;
import com.elrorio.inet.transfer.channel.protocol.MessageSerializer;
import com.elrorio.inet.transfer.channel.protocol.Protocol;
import com.elrorio.inet.transfer.channel.protocol.RemoteFile;
import com.elrorio.inet.transfer.ssl.message.ByteArrayMessage;
import com.elrorio.inet.transfer.ssl.message.Code;
import com.elrorio.inet.transfer.ssl.message.IntByteMessage;
import com.elrorio.inet.transfer.ssl.message.IntMessage;
import com.elrorio.inet.transfer.ssl.message.Message;
import com.elrorio.inet.transfer.ssl.message.StringLongBooleanMessage;
import com.elrorio.inet.transfer.ssl.message.StringMessage;
import com.elrorio.inet.transfer.ssl.message.StringPairMessage;
import com.elrorio.transport.BlockingChannel;
import com.elrorio.transport.EndpointPair;
import com.elrorio.transport.Session;
import com.elrorio.util.RateLimit;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A logged-in session with a transfer server: one request at a time over a blocking channel of
 * {@link Message}s (see {@link Protocol} for the exchange). Modes: 0 plain, 1 TLS throughout, 2 TLS while logging in.
 */
public class Connection {

    /**
     * Only this mode triggers downgrade after login; mode 1 keeps the upgraded socket for the
     * whole session.
     */
    private static final int MODE_SECURE_LOGIN = 2;

    private final SocketFactory socketFactory;
    /**
     * Sent as the code byte of the hello, so it must lie in 0..255; otherwise Code.fromValue
     * throws during open.
     */
    private final int mode;
    private final Credentials credentials;
    private final SocketUpgrader<BlockingChannel<Message>> upgrader;
    private final String clientIdentity;
    /**
     * Counts retries after the first try, so 2 gives attempts 0, 1 and 2, three connects in all,
     * and 0 gives a single try.
     */
    private final int maxRetries;
    private final Logger logger;
    /**
     * Applied as the socket read timeout during hello and login only; dataTimeout replaces it once
     * login succeeds.
     */
    private final RateLimit connectTimeout;
    private final RateLimit dataTimeout;
    private final EndpointPair endpoint;
    /**
     * Sent in the hello; a value above LEGACY_VERSION enables split transfers and turns a version
     * refusal into ConnectionFallbackException.
     */
    private final int version;

    /**
     * Null until open() and replaced on every open; methods other than close and isConnected
     * assume it is set.
     */
    private BlockingChannel<Message> channel;
    /**
     * Incremented by request() and never reset, not even by a second open, so ids keep rising for
     * the object's lifetime.
     */
    private int lastRequestId;
    /**
     * Volatile so a write from another thread is seen by the transfer loop; each download and
     * upload clears it on entry.
     */
    private volatile boolean aborted;

    Connection(SocketFactory socketFactory, int mode, Credentials credentials, SocketUpgrader<BlockingChannel<Message>> upgrader, String clientIdentity, int maxRetries, Logger logger, RateLimit connectTimeout, RateLimit dataTimeout, EndpointPair endpoint, int version) {
        this.socketFactory = socketFactory;
        this.mode = mode;
        this.credentials = credentials;
        this.upgrader = upgrader;
        this.clientIdentity = clientIdentity;
        this.maxRetries = maxRetries;
        this.logger = logger;
        this.connectTimeout = connectTimeout;
        this.dataTimeout = dataTimeout;
        this.endpoint = endpoint;
        this.version = version;
    }

    /**
     * Connects (trying again up to the retry count while the socket can't be opened), says hello, switches to TLS
     * when the mode asks for it and logs in.
     *
     * @throws ConnectionFallbackException if the server does not speak this connection's version.
     */
    public synchronized void open() throws IOException {
        // If every attempt fails, the exception leaves before the try block, so there is no
        // channel yet to disconnect.
        Session session = openSession();
        channel = new BlockingChannel<>(session, new MessageSerializer());
        try {
            // Must be set before the first receive, or the hello reply would wait under whatever
            // timeout the socket already had.
            setReadTimeout(connectTimeout);
            logger.fine("hello: version " + version + ", mode " + mode);
            // The hello goes out directly instead of through request(), so it uses no request id;
            // version takes the id slot and mode the code byte.
            channel.send(new IntByteMessage(version, Code.fromValue(mode)));
            IntByteMessage hello = receive(IntByteMessage.class);
            if (hello.code.value != Protocol.OK) {
                ErrorCode error = ErrorCode.fromValue(hello.code.value);
                // A legacy-version connection that is refused gets a plain ConnectionException, so
                // fallback is offered at most once.
                if (error == ErrorCode.UNSUPPORTED_VERSION && version > Protocol.LEGACY_VERSION) {
                    throw new ConnectionFallbackException(version);
                }
                throw new ConnectionException(error, "hello");
            }
            // Upgrading before LOGIN means the credentials travel over TLS in both modes 1 and 2.
            if (mode != 0) {
                upgrader.upgrade(channel);
            }
            // LOGIN takes two argument messages: the username and password pair, then the client
            // identity string.
            request(Protocol.LOGIN, new StringPairMessage(credentials.username, credentials.password), new StringMessage(clientIdentity));
            expectOk(credentials.username);
            if (mode == MODE_SECURE_LOGIN) {
                upgrader.downgrade(channel);
            }
            // Runs only after the whole handshake succeeds; on any earlier failure the channel is
            // dropped instead.
            setReadTimeout(dataTimeout);
        } catch (IOException | RuntimeException e) {
            // Runtime failures are caught too, for example Code.fromValue rejecting a mode above
            // 255, so no half-open socket is left behind; the original exception is rethrown
            // unchanged.
            channel.disconnect();
            throw e;
        }
    }

    public synchronized void close() {
        // Returning early when never opened or already disconnected lets close() be called more
        // than once.
        if (channel == null || !channel.isConnected()) {
            return;
        }
        try {
            // Only QUIT is sent and no reply is read; a send failure is logged, and the disconnect
            // below still runs.
            request(Protocol.QUIT);
        } catch (IOException e) {
            logger.log(Level.FINE, "quit", e);
        }
        channel.disconnect();
    }

    public boolean isConnected() {
        return channel != null && channel.isConnected();
    }

    /**
     * Stops the running transfer: an upload ends at the bytes sent so far; a download drops the connection.
     */
    public void abort() {
        // Not synchronized, so it can run while another thread holds the lock inside a transfer.
        // It does not affect openInputStream or openOutputStream.
        aborted = true;
    }

    public synchronized RemoteFile fileInfo(String path) throws IOException {
        request(Protocol.INFO, new StringMessage(path));
        expectOk(path);
        // A successful reply is followed by three messages that readRemoteFile consumes in order.
        return readRemoteFile();
    }

    public synchronized List<RemoteFile> list(String path) throws IOException {
        request(Protocol.LIST, new StringMessage(path));
        expectOk(path);
        // A negative count from the server makes the ArrayList constructor throw
        // IllegalArgumentException.
        int count = receive(IntMessage.class).value;
        List<RemoteFile> files = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            files.add(readRemoteFile());
        }
        return files;
    }

    public synchronized void setModificationTime(String path, long time) throws IOException {
        // MTIME reuses the three-field message, with the flag always false.
        request(Protocol.MTIME, new StringLongBooleanMessage(path, time, false));
        expectOk(path);
    }

    /** @return the server's MD5 digest of the file. */
    public synchronized byte[] checksum(String path) throws IOException {
        request(Protocol.CHECKSUM, new StringMessage(path));
        expectOk(path);
        return receive(ByteArrayMessage.class).data;
    }

    public synchronized void rename(String from, String to) throws IOException {
        request(Protocol.RENAME, new StringPairMessage(from, to));
        expectOk(from);
    }

    /** Makes the directory and any missing parents; a directory already there is no error. */
    public synchronized void makeDirectory(String path) throws IOException {
        request(Protocol.MKDIR, new StringMessage(path));
        expectOk(path);
    }

    public synchronized void delete(String path, boolean recursive) throws IOException {
        // The number field carries nothing for DELETE and is sent as 0.
        request(Protocol.DELETE, new StringLongBooleanMessage(path, 0L, recursive));
        expectOk(path);
    }

    /** @return a name, in the directory, that no file there has yet, made from the given one. */
    public synchronized String uniqueFileName(String directory, String name) throws IOException {
        request(Protocol.UNIQUE, new StringPairMessage(directory, name));
        expectOk(name);
        return receive(StringMessage.class).value;
    }

    /**
     * Writes the file's bytes from the offset to the stream. Split, it asks for one part at a time, each its own
     * request, until a part comes short.
     */
    public synchronized void download(String path, long offset, OutputStream out, boolean split, TransferMonitor monitor) throws IOException {
        aborted = false;
        // Parts are used only when the caller asks and this connection's version supports them; a
        // legacy connection always moves the file in one request.
        boolean parts = split && version > Protocol.LEGACY_VERSION;
        long done = 0L;
        long partBytes;
        do {
            // Each part resumes at offset plus the bytes already received, so no byte is fetched
            // twice.
            request(Protocol.DOWNLOAD, new StringLongBooleanMessage(path, offset + done, parts));
            expectOk(path);
            partBytes = 0L;
            for (byte[] data; (data = receive(ByteArrayMessage.class).data).length > 0; ) {
                // Checked after a chunk arrives, so that chunk is dropped. Disconnecting discards
                // the unread rest of the reply, which would otherwise be taken as the reply to the
                // next request.
                if (aborted) {
                    channel.disconnect();
                    return;
                }
                out.write(data);
                partBytes += data.length;
                done += data.length;
                // Reports bytes moved by this call only; the starting offset is not included.
                monitor.progress(done);
            }
        } while (parts && partBytes == Protocol.PART_SIZE);
    }

    /**
     * Sends the stream's bytes into the file from the offset (the server cuts the file there first). Split, each
     * part of {@link Protocol#PART_SIZE} bytes is its own request, so a broken transfer keeps its whole parts.
     */
    public synchronized void upload(InputStream in, String path, long offset, boolean split, TransferMonitor monitor) throws IOException {
        aborted = false;
        boolean parts = split && version > Protocol.LEGACY_VERSION;
        // One buffer is reused for every read, and its size caps each data message at CHUNK_SIZE.
        byte[] buffer = new byte[Protocol.CHUNK_SIZE];
        long done = 0L;
        boolean end = false;
        while (!end && !aborted) {
            request(Protocol.UPLOAD, new StringLongBooleanMessage(path, offset + done, parts));
            expectOk(path);
            long partBytes = 0L;
            while (!aborted && (!parts || partBytes < Protocol.PART_SIZE)) {
                // Clamps the last read of a part so the part lands exactly on PART_SIZE. 102400 is
                // 3 × 32768 + 4096, so the fourth read asks for at most 4096 bytes.
                int max = parts ? (int) Math.min(buffer.length, Protocol.PART_SIZE - partBytes) : buffer.length;
                int n = in.read(buffer, 0, max);
                if (n < 0) {
                    end = true;
                    break;
                }
                // ByteArrayMessage keeps the array it is given, so a copy is made; otherwise the
                // next read into the reused buffer would overwrite it.
                channel.send(new ByteArrayMessage(Arrays.copyOf(buffer, n)));
                partBytes += n;
                done += n;
                monitor.progress(done);
            }
            // The empty chunk ends the part, and the following expectOk reads the server's second
            // reply, which carries the same request id.
            channel.send(new ByteArrayMessage(new byte[0]));
            expectOk(path);
            // Without parts, one pass ends the upload. With parts, input that ends exactly on a
            // part boundary costs one more request that sends only the empty chunk.
            end |= !parts;
        }
    }

    /** A stream of the file's bytes from the offset; closing it early reads and drops the rest. */
    public synchronized InputStream openInputStream(String path, long offset, boolean split) throws IOException {
        boolean parts = split && version > Protocol.LEGACY_VERSION;
        request(Protocol.DOWNLOAD, new StringLongBooleanMessage(path, offset, parts));
        expectOk(path);
        return new InputStream() {
            // Starting empty makes the first read fetch a chunk.
            private byte[] chunk = new byte[0];
            private int position;
            private boolean end;
            // Totals bytes across all parts, giving the offset for each follow-up part request.
            private long done;
            private long partBytes;

            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                // Masking maps bytes 0x80 to 0xFF to 128 to 255, keeping -1 free to mean end of
                // stream.
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
            }

            @Override
            public int read(byte[] bytes, int off, int len) throws IOException {
                // Loops rather than branching once, because a follow-up part request leaves an
                // empty chunk with end false, which must be refilled before returning.
                while (!end && position == chunk.length) {
                    chunk = receive(ByteArrayMessage.class).data;
                    position = 0;
                    end = chunk.length == 0;
                    partBytes += chunk.length;
                    done += chunk.length;
                    // The same full-part rule as download(): an empty chunk after exactly
                    // PART_SIZE bytes requests the next part instead of ending the stream.
                    if (end && parts && partBytes == Protocol.PART_SIZE) {
                        request(Protocol.DOWNLOAD, new StringLongBooleanMessage(path, offset + done, true));
                        expectOk(path);
                        partBytes = 0L;
                        end = false;
                    }
                }
                // After the end, every further read returns -1 without touching the channel.
                if (end) {
                    return -1;
                }
                int n = Math.min(len, chunk.length - position);
                System.arraycopy(chunk, position, bytes, off, n);
                position += n;
                return n;
            }

            @Override
            public void close() throws IOException {
                // Drains only to the empty chunk of the current part and never requests another
                // part, so the next reply read matches the next request. After end it does
                // nothing.
                while (!end) {
                    end = receive(ByteArrayMessage.class).data.length == 0;
                }
            }
        };
    }

    /** A stream into the file from the offset; closing it ends the upload and waits for the server's reply. */
    public synchronized OutputStream openOutputStream(String path, long offset, boolean split) throws IOException {
        request(Protocol.UPLOAD, new StringLongBooleanMessage(path, offset, split && version > Protocol.LEGACY_VERSION));
        expectOk(path);
        return new OutputStream() {
            private boolean closed;

            @Override
            public void write(int b) throws IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] bytes, int off, int len) throws IOException {
                // Slices large writes into CHUNK_SIZE messages, so 70000 bytes go out as 32768,
                // 32768 and 4464. A zero-length write sends nothing, which matters because an
                // empty message would end the upload.
                for (int start = off; start < off + len; start += Protocol.CHUNK_SIZE) {
                    channel.send(new ByteArrayMessage(Arrays.copyOfRange(bytes, start, Math.min(off + len, start + Protocol.CHUNK_SIZE))));
                }
            }

            @Override
            public void close() throws IOException {
                // The flag keeps a second close() from sending a second terminator and waiting for
                // a reply that never comes.
                if (!closed) {
                    closed = true;
                    channel.send(new ByteArrayMessage(new byte[0]));
                    expectOk(path);
                }
            }
        };
    }

    private Session openSession() throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                return socketFactory.open(endpoint);
            } catch (IOException e) {
                // Attempts run back to back with no pause, and the last attempt's exception is the
                // one thrown.
                if (attempt >= maxRetries) {
                    throw e;
                }
                logger.log(Level.FINE, "connect attempt " + (attempt + 1) + " failed", e);
            }
        }
    }

    private void setReadTimeout(RateLimit timeout) throws SocketException {
        Session session = channel.getSession();
        // Only that session type exposes its socket; any other session keeps its own read timeout.
        // The full name is needed because this class is also called Connection.
        if (session instanceof com.elrorio.util.transport.connection.Connection) {
            ((com.elrorio.util.transport.connection.Connection) session).getSocket().setSoTimeout((int) timeout.toMillis());
        }
    }

    private void request(int code, Message... arguments) throws IOException {
        // Incrementing before sending lets expectOk compare the reply against this request's id.
        lastRequestId++;
        logger.fine("request " + lastRequestId + ": " + code);
        channel.send(new IntByteMessage(lastRequestId, Code.fromValue(code)));
        for (Message argument : arguments) {
            channel.send(argument);
        }
    }

    private void expectOk(String subject) throws IOException {
        IntByteMessage reply = receive(IntByteMessage.class);
        // A mismatched id means the reply stream is out of step with the requests, so this throws
        // a plain IOException rather than a ConnectionException.
        if (reply.value != lastRequestId) {
            throw new IOException("reply to request " + reply.value + " where " + lastRequestId + " was awaited");
        }
        if (reply.code.value != Protocol.OK) {
            throw new ConnectionException(ErrorCode.fromValue(reply.code.value), subject);
        }
    }

    // An entry: (name, size, directory), (owner, last modified, unused), then the group.
    private RemoteFile readRemoteFile() throws IOException {
        StringLongBooleanMessage file = receive(StringLongBooleanMessage.class);
        StringLongBooleanMessage owner = receive(StringLongBooleanMessage.class);
        StringMessage group = receive(StringMessage.class);
        // The constructor takes name, size, lastModified, directory, owner and group in that
        // order. lastModified comes from the second message's number, and directory from the first
        // message's flag.
        return new RemoteFile(file.text, file.number, owner.number, file.flag, owner.text, group.value);
    }

    private <M extends Message> M receive(Class<M> type) throws IOException {
        Message message = channel.receive();
        // The mismatched message has already been taken from the channel, so the reply stream is
        // out of step after this throws.
        if (!type.isInstance(message)) {
            throw new IOException(type.getSimpleName() + " awaited, " + message.getClass().getSimpleName() + " received");
        }
        return type.cast(message);
    }
}
