/*
 * Speaks the client side of SFTP over the codec's two streams. Every operation builds a request
 * packet, and sendRequest stamps it with the next id. writePacket frames it behind a uint32
 * length, and readPacket reads one framed reply and builds it as the class registered for its type
 * byte. The status checks and instanceof tests then turn a failure status or an unexpected packet
 * into a RequestException. The packet table, id counter and streams are shared by all calls, and
 * types must be registered through setupReader before initProtocol runs, because readPacket
 * rejects any type missing from the table.
 */
package com.elrorio.inet.sftp;

import com.elrorio.inet.codec.base.Codec;
import com.elrorio.inet.file.AccessFlags;
import com.elrorio.inet.file.OpenFlags;
import com.elrorio.inet.file.RemoteFile;
import com.elrorio.inet.file.RemoteFileSystem;
import com.elrorio.inet.sftp.packets.SftpFileAttributes;
import com.elrorio.inet.sftp.packets.SftpName;
import com.elrorio.inet.sftp.packets.SshFxpAttrs;
import com.elrorio.inet.sftp.packets.SshFxpClose;
import com.elrorio.inet.sftp.packets.SshFxpData;
import com.elrorio.inet.sftp.packets.SshFxpFsetstat;
import com.elrorio.inet.sftp.packets.SshFxpFstat;
import com.elrorio.inet.sftp.packets.SshFxpHandle;
import com.elrorio.inet.sftp.packets.SshFxpInit;
import com.elrorio.inet.sftp.packets.SshFxpLstat;
import com.elrorio.inet.sftp.packets.SshFxpMkdir;
import com.elrorio.inet.sftp.packets.SshFxpName;
import com.elrorio.inet.sftp.packets.SshFxpOpen;
import com.elrorio.inet.sftp.packets.SshFxpOpendir;
import com.elrorio.inet.sftp.packets.SshFxpRead;
import com.elrorio.inet.sftp.packets.SshFxpReaddir;
import com.elrorio.inet.sftp.packets.SshFxpRemove;
import com.elrorio.inet.sftp.packets.SshFxpRmdir;
import com.elrorio.inet.sftp.packets.SshFxpSetstat;
import com.elrorio.inet.sftp.packets.SshFxpStat;
import com.elrorio.inet.sftp.packets.SshFxpStatus;
import com.elrorio.inet.sftp.packets.SshFxpVersion;
import com.elrorio.inet.sftp.packets.SshFxpWrite;
import com.elrorio.inet.sftp.v4.SftpClient4;
import com.elrorio.inet.sftp.v4.packets.SftpFileAttributes2;
import com.elrorio.inet.ssh.types.SshByte;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Check;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The client side of the SFTP protocol over a byte channel: packet framing (a <code>uint32</code> length before
 * each packet), the packet types it reads, the version handshake, request ids, status checks and the file
 * operations. The version clients register their packet types in {@link #setupReader()}, and their constructors
 * call {@link #initProtocol()}.
 */
public abstract class SftpClient implements RemoteFileSystem {

    /** status codes of SSH_FXP_STATUS */
    public static final int SSH_FX_OK = 0;
    public static final int SSH_FX_EOF = 1;
    /**
     * read and readdir turn SSH_FX_EOF into a null result; SftpRandomAccessFile maps these two
     * codes to its own not-found and permission exceptions.
     */
    public static final int SSH_FX_NO_SUCH_FILE = 2;
    public static final int SSH_FX_PERMISSION_DENIED = 3;

    /** the most bytes one read request asks for; servers answer up to 32768 */
    public static final int MAX_READ_LENGTH = 32768;

    /** the largest packet accepted from the server */
    private static final int MAX_PACKET_LENGTH = 256 * 1024;

    /**
     * The version sent in SSH_FXP_INIT; it also picks the attribute layout that createAttributes
     * returns.
     */
    private final int version;
    private final Codec codec;
    private final SftpConfiguration configuration;
    private final InputStream in;
    private final OutputStream out;
    /**
     * Maps an incoming type byte to the class readPacket builds; a second registration of the same
     * type replaces the first, which is how a version client overrides a base packet.
     */
    private final Map<Integer, Class> packetTypes = new HashMap<Integer, Class>();
    /**
     * One fixed character set, used both when packets are written and when they are read.
     */
    private final String charset = "UTF-8";

    /**
     * Ids start at 1 and stay within unsigned 32 bits; sendRequest wraps 0xFFFFFFFF back to 0.
     */
    private long nextId = 1;
    /**
     * Set only by initProtocol; it stays 0 until the handshake has run.
     */
    private int serverVersion;

    protected SftpClient(int version, Codec codec, SftpConfiguration configuration) throws IOException {
        Check.notNull(codec);
        Check.notNull(configuration);

        this.version = version;
        this.codec = codec;
        this.configuration = configuration;
        // The streams are taken once here, and writePacket and readPacket lock on these same
        // objects.
        this.in = codec.getInputStream();
        this.out = codec.getOutputStream();
    }

    // Public ------------------------------------------------------------------

    public abstract RemoteFile getFile(RemoteFile parent, String name, SftpFileAttributes attributes);

    public SftpConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * @return empty attributes in the layout of this client's protocol version
     */
    public SftpFileAttributes createAttributes() {
        // A client whose version is at least SftpClient4.VERSION gets the larger attribute layout,
        // and any older version gets the base layout, so written attributes match what the server
        // expects.
        return version >= SftpClient4.VERSION ? new SftpFileAttributes2() : new SftpFileAttributes();
    }

    /** @return the character set of file names and texts on the wire */
    public String getCharset() {
        return charset;
    }

    /**
     * Ends the session by closing the channel.
     */
    public void close() throws IOException {
        // Only the codec is closed; no SSH_FXP_CLOSE is sent for handles that are still open.
        codec.close();
    }

    public SftpFileAttributes stat(String path) throws SftpException {
        // All three stat calls go through getStat, which expects SSH_FXP_ATTRS and throws on a
        // status reply.
        return getStat(new SshFxpStat(path));
    }

    public SftpFileAttributes lstat(String path) throws SftpException {
        return getStat(new SshFxpLstat(path));
    }

    public SftpFileAttributes fstat(byte[] handle) throws SftpException {
        return getStat(new SshFxpFstat(handle));
    }

    public void setStat(String path, SftpFileAttributes attributes) throws SftpException {
        // Set, mkdir, rmdir, remove, write and close all go through sendStatusRequest, so any code
        // but SSH_FX_OK throws a RequestException.
        sendStatusRequest(new SshFxpSetstat(path, attributes));
    }

    public void setFstat(byte[] handle, SftpFileAttributes attributes) throws SftpException {
        sendStatusRequest(new SshFxpFsetstat(handle, attributes));
    }

    public void mkdir(String path, SftpFileAttributes attributes) throws SftpException {
        sendStatusRequest(new SshFxpMkdir(path, attributes));
    }

    public void rmdir(String path) throws SftpException {
        sendStatusRequest(new SshFxpRmdir(path));
    }

    public void remove(String path) throws SftpException {
        sendStatusRequest(new SshFxpRemove(path));
    }

    /**
     * Opens a file.
     *
     * @return the handle of the open file
     */
    public byte[] open(String path, OpenFlags openFlags, AccessFlags accessFlags, SftpFileAttributes attributes)
        throws SftpException {
        // File and directory opens share the protected open, which expects SSH_FXP_HANDLE back.
        return open(new SshFxpOpen(path, openFlags, accessFlags, attributes));
    }

    /**
     * @return the handle of the open directory
     */
    public byte[] opendir(String path) throws SftpException {
        return open(new SshFxpOpendir(path));
    }

    /**
     * Reads the next entries of an open directory.
     *
     * @return the entries, or null when the directory has no more
     */
    public SftpName[] readdir(byte[] handle) throws SftpException {
        SshFxpReaddir request = new SshFxpReaddir(handle);
        SftpPacket response = sendRequest(request);
        // EOF must be tested before assertNoError, which throws on every status, including EOF.
        if (isStatus(response, SSH_FX_EOF)) {
            return null;
        }
        assertNoError(request, response);
        // A reply that is neither a status nor SSH_FXP_NAME is a protocol error.
        if (!(response instanceof SshFxpName)) {
            throw unexpected(request, response);
        }
        return ((SshFxpName) response).getNames();
    }

    /**
     * Reads from an open file.
     *
     * @return the bytes read, at most <code>length</code> of them, or null at the end of the file
     */
    public byte[] read(byte[] handle, long offset, int length) throws SftpException {
        // One request asks for at most MAX_READ_LENGTH bytes, so a call with length 100000
        // requests 32768.
        SshFxpRead request = new SshFxpRead(handle, offset, Math.min(length, MAX_READ_LENGTH));
        SftpPacket response = sendRequest(request);
        if (isStatus(response, SSH_FX_EOF)) {
            return null;
        }
        assertNoError(request, response);
        if (!(response instanceof SshFxpData)) {
            throw unexpected(request, response);
        }
        // The server may return fewer bytes than were requested; callers advance by the returned
        // length.
        return ((SshFxpData) response).getData();
    }

    public void write(byte[] handle, long offset, byte[] data, int dataOffset, int length) throws SftpException {
        // All length bytes go out in one request; splitting into smaller pieces is left to the
        // caller, as SftpRandomAccessFile.write does.
        sendStatusRequest(new SshFxpWrite(handle, offset, data, dataOffset, length));
    }

    /**
     * Closes an open file or directory handle.
     */
    public void close(byte[] handle) throws SftpException {
        sendStatusRequest(new SshFxpClose(handle));
    }

    // Protected ---------------------------------------------------------------

    /**
     * Registers the packet types the server sends in the base protocol; a version client adds or replaces its own.
     */
    protected void setupReader() {
        // SshFxpVersion must be registered here, or the handshake in initProtocol fails as an
        // unexpected packet type.
        registerPacket(SshFxpVersion.TYPE, SshFxpVersion.class);
        registerPacket(SshFxpStatus.TYPE, SshFxpStatus.class);
        registerPacket(SshFxpHandle.TYPE, SshFxpHandle.class);
        registerPacket(SshFxpData.TYPE, SshFxpData.class);
        registerPacket(SshFxpName.TYPE, SshFxpName.class);
        registerPacket(SshFxpAttrs.TYPE, SshFxpAttrs.class);
    }

    /**
     * Makes the packets of the given type come in as instances of <code>packetClass</code>.
     */
    protected void registerPacket(int type, Class packetClass) {
        Check.notNull(packetClass);
        // Keyed by type; put replaces any class already registered for that type.
        packetTypes.put(type, packetClass);
    }

    /**
     * The handshake: sends SSH_FXP_INIT with this client's version and reads the server's SSH_FXP_VERSION.
     *
     * @throws SftpException if the server answers with anything else or with a lower version than this client
     *         speaks
     */
    protected void initProtocol() throws IOException {
        // The handshake bypasses sendRequest, so no id is set or checked and nextId is left
        // unchanged.
        writePacket(new SshFxpInit(version));
        SftpPacket response = readPacket();
        // Any other reply, such as a status, ends the handshake with an exception.
        if (!(response instanceof SshFxpVersion)) {
            throw new SftpException("server answered the SFTP handshake with " + response);
        }
        SshFxpVersion versionPacket = (SshFxpVersion) response;
        serverVersion = versionPacket.getVersion();
        // A server with a higher version is accepted and a lower one is refused. For a client at
        // 4, a server at 3 throws, while a server at 6 passes and serverVersion becomes 6.
        if (serverVersion < version) {
            throw new SftpException("server speaks SFTP version " + serverVersion + ", this client " + version);
        }
    }

    /**
     * Sends a request and reads the server's response to it.
     */
    protected synchronized SftpPacket sendRequest(SftpPacket request) throws SftpException {
        // Id and counter advance inside the synchronized method, so concurrent callers never share
        // an id, and each reply read belongs to the request just written.
        request.setId(nextId);
        nextId = (nextId + 1) & 0xFFFFFFFFL;
        try {
            writePacket(request);
            SftpPacket response = readPacket();
            // A reply carrying another id means the stream is out of step, so it fails instead of
            // being returned.
            if (response.getId() != request.getId()) {
                throw new SftpException("response id " + response.getId() + " to request id " + request.getId());
            }
            return response;
        } catch (SftpException e) {
            throw e;
        } catch (IOException e) {
            throw new SftpException(e.getMessage(), e);
        }
    }

    /**
     * Sends a request the server answers with a status, and checks that the status is OK.
     */
    protected void sendStatusRequest(SftpPacket request) throws SftpException {
        // The request must be one the server answers with SSH_FXP_STATUS; any other reply type
        // throws as unexpected.
        assertStatusOK(request, sendRequest(request));
    }

    /**
     * Sends a request the server answers with attributes.
     */
    protected SftpFileAttributes getStat(SftpPacket request) throws SftpException {
        SftpPacket response = sendRequest(request);
        // Status first, then type, so a failure reports the server's code rather than "unexpected
        // response".
        assertNoError(request, response);
        if (!(response instanceof SshFxpAttrs)) {
            throw unexpected(request, response);
        }
        return ((SshFxpAttrs) response).getAttrs();
    }

    /**
     * Sends an open request (a file or a directory).
     *
     * @return the handle the server answered with
     */
    protected byte[] open(SftpPacket openRequest) throws SftpException {
        SftpPacket response = sendRequest(openRequest);
        // A status reply here always means failure, since a successful open answers with a handle.
        assertNoError(openRequest, response);
        if (!(response instanceof SshFxpHandle)) {
            throw unexpected(openRequest, response);
        }
        return ((SshFxpHandle) response).getHandle();
    }

    /**
     * Throws if the response is a status, which answers a request that expects data only when it fails.
     */
    protected void assertNoError(SftpPacket request, SftpPacket response) throws RequestException {
        // Every status throws here, even SSH_FX_OK, which is why readdir and read check for EOF
        // before calling this.
        if (response instanceof SshFxpStatus) {
            throw new RequestException("SFTP status " + ((SshFxpStatus) response).getCode(), request, response);
        }
    }

    /**
     * Throws unless the response is an OK status.
     */
    protected void assertStatusOK(SftpPacket request, SftpPacket response) throws RequestException {
        if (!(response instanceof SshFxpStatus)) {
            throw unexpected(request, response);
        }
        // Only SSH_FX_OK passes; EOF and every other code become a RequestException carrying the
        // request and the reply.
        int code = ((SshFxpStatus) response).getCode();
        if (code != SSH_FX_OK) {
            throw new RequestException("SFTP status " + code, request, response);
        }
    }

    // Wire --------------------------------------------------------------------

    private void writePacket(SftpPacket packet) throws IOException {
        // The body is serialized first so its size is known before the length prefix is written.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        packet.writeTo(body, charset);
        // The lock keeps a prefix, its body and the flush together when several threads write.
        synchronized (out) {
            SshUint32.writeIntTo(body.size(), out);
            body.writeTo(out);
            out.flush();
        }
    }

    private SftpPacket readPacket() throws IOException {
        byte[] body;
        synchronized (in) {
            long length = SshUint32.readLongFrom(in);
            // Length 0 is refused so that body[0] exists, and the upper bound caps the buffer at
            // 262144 bytes.
            if (length < 1 || length > MAX_PACKET_LENGTH) {
                throw new SftpException("bad SFTP packet length " + length);
            }
            body = SshByte.readBytes(in, (int) length);
        }
        // The first body byte is the packet type, masked to 0..255.
        int type = body[0] & 0xFF;
        Class packetType = packetTypes.get(type);
        if (packetType == null) {
            throw new SftpException("unexpected SFTP packet type " + type);
        }
        // The rest of the body goes to readFrom; a packet of length 5 gives one type byte and 4
        // payload bytes.
        return SftpPacket.readFrom(new ByteArrayInputStream(body, 1, body.length - 1), packetType, charset);
    }

    private static boolean isStatus(SftpPacket response, int code) {
        // A non-status reply never matches, so callers can test any reply.
        return response instanceof SshFxpStatus && ((SshFxpStatus) response).getCode() == code;
    }

    private static RequestException unexpected(SftpPacket request, SftpPacket response) {
        // Built but not thrown here, so callers write "throw unexpected(...)" and the compiler
        // sees the branch end.
        return new RequestException("unexpected response " + response, request, response);
    }
}
