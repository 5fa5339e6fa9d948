// Stands in for the product's own file-transfer server (port 3000 protocol of FileTransferClient), which can't be had: answers the engine's requests from a folder on disk.
package com.elrorio.inet.transfer.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.PosixFileAttributes;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * A transfer server on 127.0.0.1 serving one folder to one user, a thread per connection.
 *
 * <p>Wire format, as the engine's {@code MessageSerializer} frames the first commit's message codecs: a tag byte
 * (1 int, 2 int + byte, 3 byte array, 4 string, 5 string pair, 6 string + long + boolean), then the fields
 * big-endian; a byte array or string is an int length (-1 for null) and its bytes. A request is
 * {@code (id, code)} and its arguments; the reply {@code (id, status)} and, on success, its result. The hello
 * carries the client's protocol version and its mode (0 plain, 1 TLS, 2 TLS for the login only).</p>
 */
public class TransferServer implements AutoCloseable {

    private static final int TAG_INT = 1, TAG_INT_BYTE = 2, TAG_BYTES = 3, TAG_STRING = 4, TAG_STRING_PAIR = 5, TAG_STRING_LONG_BOOLEAN = 6;
    private static final int LOGIN = 1, INFO = 2, LIST = 3, UPLOAD = 4, DOWNLOAD = 5, RENAME = 6, MKDIR = 7, DELETE = 8, CHECKSUM = 9, MTIME = 10, UNIQUE = 11, QUIT = 12;
    private static final int OK = 0, NOT_FOUND = 1, AUTHENTICATION_FAILED = 2, ALREADY_EXISTS = 3, NOT_A_DIRECTORY = 4, UNSUPPORTED_VERSION = 5, BAD_REQUEST = 6, FAILED = 7;
    private static final int PART_SIZE = 102400;
    private static final int CHUNK_SIZE = 32768;

    private final Path root;
    private final String username;
    private final String password;
    private final SSLContext sslContext;
    private final int version;
    private final ServerSocket serverSocket;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    /**
     * @param sslContext the server's TLS keys, or null to refuse the TLS modes.
     * @param version    the newest protocol version it speaks.
     */
    public TransferServer(Path root, String username, String password, SSLContext sslContext, int version) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        this.username = username;
        this.password = password;
        this.sslContext = sslContext;
        this.version = version;
        this.serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "transfer-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** The requests handled so far, one line each: the request, its argument, its status. */
    public List<String> getLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread handler = new Thread(() -> serve(socket), "transfer-session");
                handler.setDaemon(true);
                handler.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket plain = socket) {
            new Session(plain).run();
        } catch (IOException e) {
            log.add("closed: " + e);
        }
    }

    private final class Session {
        private final Socket plain;
        private SSLSocket secure;
        private DataInputStream in;
        private OutputStream out;
        private boolean loggedIn;

        Session(Socket plain) throws IOException {
            this.plain = plain;
            streams(plain);
        }

        void run() throws IOException {
            int[] hello = readIntByte();
            int clientVersion = hello[0];
            int mode = hello[1];
            boolean tls = mode == 1 || mode == 2;
            int status = clientVersion > version ? UNSUPPORTED_VERSION : mode > 2 || (tls && sslContext == null) ? BAD_REQUEST : OK;
            log.add("hello " + clientVersion + " " + mode + " " + status);
            reply(clientVersion, status);
            if (status != OK) {
                return;
            }
            if (tls) {
                secure = (SSLSocket) sslContext.getSocketFactory().createSocket(plain, plain.getInetAddress().getHostAddress(), plain.getPort(), false);
                secure.setUseClientMode(false);
                if (mode == 2) {
                    // going back to plain needs both close_notify alerts read, which a layered TLS 1.3 socket skips
                    secure.setEnabledProtocols(new String[]{"TLSv1.2"});
                }
                streams(secure);
            }
            while (true) {
                int[] request;
                try {
                    request = readIntByte();
                } catch (EOFException e) {
                    return;
                }
                int id = request[0];
                int code = request[1];
                if (code == QUIT) {
                    reply(id, OK);
                    return;
                }
                if (!loggedIn && code != LOGIN) {
                    reply(id, AUTHENTICATION_FAILED);
                    return;
                }
                handle(id, code);
                if (code == LOGIN && mode == 2 && secure != null) {
                    // TLS for the login only: back to the plain socket, which closing the layered one keeps open
                    secure.close();
                    secure = null;
                    streams(plain);
                }
            }
        }

        private void handle(int id, int code) throws IOException {
            switch (code) {
                case LOGIN -> {
                    String[] credentials = readStringPair();
                    String identity = readString();
                    loggedIn = username.equals(credentials[0]) && password.equals(credentials[1]);
                    done(id, "login " + credentials[0] + " " + identity, loggedIn ? OK : AUTHENTICATION_FAILED);
                }
                case INFO -> {
                    Path path = resolve(readString());
                    if (path == null || !Files.exists(path, LinkOption.NOFOLLOW_LINKS)) {
                        done(id, "info", NOT_FOUND);
                    } else {
                        done(id, "info " + path, OK);
                        writeEntry(path);
                    }
                }
                case LIST -> list(id, resolve(readString()));
                case UPLOAD -> {
                    Object[] request = readStringLongBoolean();
                    upload(id, resolve((String) request[0]), (Long) request[1]);
                }
                case DOWNLOAD -> {
                    Object[] request = readStringLongBoolean();
                    download(id, resolve((String) request[0]), (Long) request[1], (Boolean) request[2]);
                }
                case RENAME -> {
                    String[] names = readStringPair();
                    Path from = resolve(names[0]);
                    Path to = resolve(names[1]);
                    int status = from == null || to == null ? BAD_REQUEST : !Files.exists(from) ? NOT_FOUND : Files.exists(to) ? ALREADY_EXISTS : OK;
                    if (status == OK) {
                        Files.move(from, to);
                    }
                    done(id, "rename " + from + " " + to, status);
                }
                case MKDIR -> {
                    Path path = resolve(readString());
                    int status = path == null ? BAD_REQUEST : Files.exists(path) && !Files.isDirectory(path) ? ALREADY_EXISTS : OK;
                    if (status == OK) {
                        Files.createDirectories(path);
                    }
                    done(id, "mkdir " + path, status);
                }
                case DELETE -> {
                    Object[] request = readStringLongBoolean();
                    delete(id, resolve((String) request[0]), (Boolean) request[2]);
                }
                case CHECKSUM -> {
                    Path path = resolve(readString());
                    if (path == null || !Files.isRegularFile(path)) {
                        done(id, "checksum", NOT_FOUND);
                    } else {
                        byte[] digest = md5(path);
                        done(id, "checksum " + path, OK);
                        frame(TAG_BYTES).bytes(digest).send();
                    }
                }
                case MTIME -> {
                    Object[] request = readStringLongBoolean();
                    Path path = resolve((String) request[0]);
                    int status = path == null || !Files.exists(path) ? NOT_FOUND : OK;
                    if (status == OK) {
                        Files.setLastModifiedTime(path, FileTime.fromMillis((Long) request[1]));
                    }
                    done(id, "mtime " + path, status);
                }
                case UNIQUE -> {
                    String[] names = readStringPair();
                    Path directory = resolve(names[0]);
                    if (directory == null || names[1] == null || !Files.isDirectory(directory)) {
                        done(id, "unique", NOT_A_DIRECTORY);
                    } else {
                        String name = names[1];
                        for (int n = 1; Files.exists(directory.resolve(name)); n++) {
                            name = names[1] + "." + n;
                        }
                        done(id, "unique " + name, OK);
                        frame(TAG_STRING).string(name).send();
                    }
                }
                default -> done(id, "code " + code, BAD_REQUEST);
            }
        }

        private void list(int id, Path path) throws IOException {
            if (path == null || !Files.exists(path)) {
                done(id, "list", NOT_FOUND);
                return;
            }
            if (!Files.isDirectory(path)) {
                done(id, "list " + path, NOT_A_DIRECTORY);
                return;
            }
            List<Path> children = new ArrayList<>();
            try (DirectoryStream<Path> entries = Files.newDirectoryStream(path)) {
                entries.forEach(children::add);
            }
            done(id, "list " + path, OK);
            frame(TAG_INT).integer(children.size()).send();
            for (Path child : children) {
                writeEntry(child);
            }
        }

        // Cuts the file at the offset, then appends the chunks until an empty one; the reply follows the data.
        private void upload(int id, Path path, long offset) throws IOException {
            int status = path == null || !Files.isDirectory(path.getParent()) ? NOT_FOUND : Files.isDirectory(path) ? BAD_REQUEST
                    : offset < 0 || offset > (Files.exists(path) ? Files.size(path) : 0L) ? BAD_REQUEST : OK;
            done(id, "upload " + path + " at " + offset, status);
            if (status != OK) {
                return;
            }
            try (RandomAccessFile file = new RandomAccessFile(path.toFile(), "rw")) {
                file.setLength(offset);
                file.seek(offset);
                for (byte[] chunk; (chunk = readBytes()).length > 0; ) {
                    file.write(chunk);
                }
            }
            reply(id, OK);
        }

        private void download(int id, Path path, long offset, boolean part) throws IOException {
            int status = path == null || !Files.exists(path) ? NOT_FOUND : Files.isDirectory(path) ? BAD_REQUEST : offset < 0 ? BAD_REQUEST : OK;
            done(id, "download " + path + " at " + offset + (part ? " part" : ""), status);
            if (status != OK) {
                return;
            }
            try (RandomAccessFile file = new RandomAccessFile(path.toFile(), "r")) {
                file.seek(Math.min(offset, file.length()));
                long left = part ? PART_SIZE : Long.MAX_VALUE;
                byte[] buffer = new byte[CHUNK_SIZE];
                for (int n; left > 0 && (n = file.read(buffer, 0, (int) Math.min(buffer.length, left))) > 0; left -= n) {
                    frame(TAG_BYTES).bytes(Arrays.copyOf(buffer, n)).send();
                }
            }
            frame(TAG_BYTES).bytes(new byte[0]).send();
        }

        private void delete(int id, Path path, boolean recursive) throws IOException {
            if (path == null || path.equals(root) || !Files.exists(path, LinkOption.NOFOLLOW_LINKS)) {
                done(id, "delete", NOT_FOUND);
                return;
            }
            if (Files.isDirectory(path, LinkOption.NOFOLLOW_LINKS) && recursive) {
                try (Stream<Path> tree = Files.walk(path)) {
                    for (Path each : tree.sorted(Comparator.reverseOrder()).toList()) {
                        Files.delete(each);
                    }
                }
                done(id, "delete tree " + path, OK);
                return;
            }
            try {
                Files.delete(path);
                done(id, "delete " + path, OK);
            } catch (IOException e) {
                done(id, "delete " + path + ": " + e, FAILED);
            }
        }

        private void writeEntry(Path path) throws IOException {
            boolean directory = Files.isDirectory(path);
            String owner = null;
            String group = null;
            try {
                PosixFileAttributes attributes = Files.readAttributes(path, PosixFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
                owner = attributes.owner().getName();
                group = attributes.group().getName();
            } catch (UnsupportedOperationException e) {
                owner = Files.getOwner(path).getName();
            }
            frame(TAG_STRING_LONG_BOOLEAN).string(path.getFileName().toString()).longValue(directory ? 0L : Files.size(path)).bool(directory).send();
            frame(TAG_STRING_LONG_BOOLEAN).string(owner).longValue(Files.getLastModifiedTime(path).toMillis()).bool(false).send();
            frame(TAG_STRING).string(group).send();
        }

        // A path under the root, or null for a missing one or one that leaves the root.
        private Path resolve(String name) {
            if (name == null) {
                return null;
            }
            Path path = root.resolve(name.replaceFirst("^/+", "")).normalize();
            return path.startsWith(root) ? path : null;
        }

        private void done(int id, String what, int status) throws IOException {
            log.add(what + " " + status);
            reply(id, status);
        }

        private void reply(int id, int status) throws IOException {
            frame(TAG_INT_BYTE).integer(id).octet(status).send();
        }

        private void streams(Socket socket) throws IOException {
            in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            out = socket.getOutputStream();
        }

        // ---- reading frames

        private void expect(int tag) throws IOException {
            int read = in.read();
            if (read < 0) {
                throw new EOFException();
            }
            if (read != tag) {
                throw new IOException("tag " + tag + " awaited, " + read + " read");
            }
        }

        private int[] readIntByte() throws IOException {
            expect(TAG_INT_BYTE);
            return new int[]{in.readInt(), in.readUnsignedByte()};
        }

        private byte[] readBytes() throws IOException {
            expect(TAG_BYTES);
            return field();
        }

        private String readString() throws IOException {
            expect(TAG_STRING);
            return text();
        }

        private String[] readStringPair() throws IOException {
            expect(TAG_STRING_PAIR);
            return new String[]{text(), text()};
        }

        private Object[] readStringLongBoolean() throws IOException {
            expect(TAG_STRING_LONG_BOOLEAN);
            return new Object[]{text(), in.readLong(), in.readByte() != 0};
        }

        private byte[] field() throws IOException {
            int length = in.readInt();
            if (length < 0) {
                return null;
            }
            byte[] data = new byte[length];
            in.readFully(data);
            return data;
        }

        private String text() throws IOException {
            byte[] data = field();
            return data == null ? null : new String(data, StandardCharsets.UTF_8);
        }

        // ---- writing frames

        private Frame frame(int tag) {
            return new Frame(tag);
        }

        private final class Frame {
            private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            private final DataOutputStream data = new DataOutputStream(buffer);

            Frame(int tag) {
                buffer.write(tag);
            }

            Frame integer(int value) throws IOException {
                data.writeInt(value);
                return this;
            }

            Frame octet(int value) throws IOException {
                data.writeByte(value);
                return this;
            }

            Frame longValue(long value) throws IOException {
                data.writeLong(value);
                return this;
            }

            Frame bool(boolean value) throws IOException {
                data.writeByte(value ? 1 : 0);
                return this;
            }

            Frame bytes(byte[] value) throws IOException {
                if (value == null) {
                    data.writeInt(-1);
                } else {
                    data.writeInt(value.length);
                    data.write(value);
                }
                return this;
            }

            Frame string(String value) throws IOException {
                return bytes(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
            }

            void send() throws IOException {
                buffer.writeTo(out);
                out.flush();
            }
        }
    }

    private static byte[] md5(Path path) throws IOException {
        try (InputStream input = Files.newInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
