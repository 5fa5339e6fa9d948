/*
 * Runs an FTP session through a commons-net FTPClient and holds every setting in fields until
 * connect builds a fresh client and applies them. connect picks the client class by proxy type and
 * sets encoding, timeouts, SOCKS proxy, server time zone and command listeners. It then connects,
 * logs in, sets file type and data mode, and caches the working directory. Later operations reach
 * the client only through ftp(), which refuses when unconnected, and turn a false result into an
 * exception with check(). Downloads and uploads stream through copy, which fires progress per
 * buffer, throttles to speedLimit and stops when aborted.
 */
package com.elrorio.filetransfer;

import com.elrorio.util.StringUtil;
import org.apache.commons.net.PrintCommandListener;
import org.apache.commons.net.ProtocolCommandEvent;
import org.apache.commons.net.ProtocolCommandListener;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPHTTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.channels.Channels;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

/**
 * A {@link FileTransfer} over FTP; the protocol is handed on to the commons-net {@link FTPClient}.
 */
public class FtpTransfer extends AbstractFileTransfer {

    /** A SOCKS proxy (the default kind). */
    public static final int PROXY_SOCKS = 0;
    /** An HTTP proxy that tunnels the connections with CONNECT. */
    public static final int PROXY_HTTP = 1;

    /**
     * One read fills at most this many bytes, so one progress event covers at most 8192 bytes.
     */
    private static final int BUFFER_SIZE = 8192;

    private String host;
    private int port;
    private String username;
    private String password;
    private String encoding;
    /**
     * Milliseconds, narrowed to int when handed to the client at connect.
     */
    private long connectTimeout;
    /**
     * Zero or less leaves the client's own data timeout in place at connect.
     */
    private long dataTimeout;
    /**
     * False by default, so the client runs in active mode unless told otherwise.
     */
    private boolean passiveMode;
    private String proxyHost;
    private int proxyPort;
    private int proxyType = PROXY_SOCKS;
    private String proxyUsername;
    private String proxyPassword;
    /**
     * Reapplied on every connect, since each connect builds a new client.
     */
    private int fileType = FTP.BINARY_FILE_TYPE;
    /**
     * When false, both resume methods start over from offset 0.
     */
    private boolean resumeEnabled = true;
    /**
     * Bytes per second; zero or less means copy does no throttling.
     */
    private int speedLimit;
    private TimeZone timeZone;
    /**
     * In this class only getCertificate reads it.
     */
    private String certificate;
    /**
     * The JVM's working directory at construction; relative local names resolve against it.
     */
    private File localDirectory = new File(System.getProperty("user.dir"));
    /**
     * Server path cached at connect and after each changeDirectory; null before the first connect.
     */
    private String currentDirectory;
    /**
     * Replaced on every connect and kept after disconnect; null only before the first connect.
     */
    protected FTPClient client;

    /**
     * @param port the server's port, 0 or less for the protocol's default.
     */
    public FtpTransfer(String host, String username, String password, int port) {
        this.host = host;
        this.username = username;
        this.password = password;
        this.port = port;
    }

    // ---- settings

    public void setHost(String host) {
        this.host = host;
    }

    @Override
    public void setPort(int port) {
        this.port = port;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setConnectTimeout(long millis) {
        this.connectTimeout = millis;
    }

    @Override
    public void setDataTimeout(long millis) {
        this.dataTimeout = millis;
        // A live client takes the new timeout at once; otherwise the next connect applies it.
        if (client != null) {
            client.setDataTimeout(Duration.ofMillis(millis));
        }
    }

    public void setPassiveMode(boolean passive) {
        this.passiveMode = passive;
        // Applied now only on a live connection; connect applies it in any case.
        if (isConnected()) {
            applyDataConnectionMode();
        }
    }

    /**
     * Sets the proxy to connect through; an empty host means none.
     */
    @Override
    public void setProxy(String host, int port) {
        this.proxyHost = host;
        this.proxyPort = port;
    }

    /**
     * @param type {@link #PROXY_SOCKS} or {@link #PROXY_HTTP}.
     */
    @Override
    public void setProxyType(int type) {
        this.proxyType = type;
    }

    public void setProxyCredentials(String username, String password) {
        this.proxyUsername = username;
        this.proxyPassword = password;
    }

    @Override
    public void useAsciiMode() {
        setFileType(FTP.ASCII_FILE_TYPE);
    }

    @Override
    public void useBinaryMode() {
        setFileType(FTP.BINARY_FILE_TYPE);
    }

    private void setFileType(int type) {
        this.fileType = type;
        try {
            // The field is always updated. The server hears of it only when connected, and a
            // failure there is logged, not thrown.
            if (isConnected()) {
                client.setFileType(type);
            }
        } catch (IOException e) {
            log(e.toString());
        }
    }

    @Override
    public void setResumeEnabled(boolean enabled) {
        this.resumeEnabled = enabled;
    }

    public void setSpeedLimit(int bytesPerSecond) {
        this.speedLimit = bytesPerSecond;
    }

    /**
     * Sets the server's time zone, in which the dates of its directory listings are read.
     */
    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Sets the server certificate (PEM or DER text) to trust besides the system's trusted authorities; taken by
     * the connections that speak TLS.
     */
    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    protected String getCertificate() {
        return certificate;
    }

    public void setLocalDirectory(File directory) {
        this.localDirectory = directory;
    }

    // ---- session

    /**
     * @return a new, unconnected client of the protocol; the connection settings are applied to it afterwards.
     */
    protected FTPClient createClient() {
        // An HTTP proxy needs the FTPHTTPClient subclass, built with the proxy credentials;
        // everything else gets a plain client, which connect may route through SOCKS.
        if (StringUtil.isNotEmpty(proxyHost) && proxyType == PROXY_HTTP) {
            return new FTPHTTPClient(proxyHost, proxyPort, proxyUsername, proxyPassword);
        }
        return new FTPClient();
    }

    public void connect() throws FileTransferException {
        // Otherwise a leftover abort from an earlier session would stop the first transfer at
        // once.
        clearAbort();
        try {
            FTPClient ftp = createClient();
            // Stored before setup, so closeQuietly, which reads this field, can close a half-open
            // client if any step below fails.
            client = ftp;
            if (encoding != null) {
                ftp.setControlEncoding(encoding);
            }
            ftp.setConnectTimeout((int) connectTimeout);
            if (dataTimeout > 0) {
                ftp.setDataTimeout(Duration.ofMillis(dataTimeout));
            }
            // Reached with a proxy host but a plain client; a proxy type that is neither SOCKS nor
            // HTTP, say 2, is refused here.
            if (StringUtil.isNotEmpty(proxyHost) && !(ftp instanceof FTPHTTPClient)) {
                if (proxyType != PROXY_SOCKS) {
                    throw new FileTransferException("Only a SOCKS proxy can carry this connection");
                }
                ftp.setProxy(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(proxyHost, proxyPort)));
            }
            // With a zone set, listing dates are read in the server's zone; otherwise the parser's
            // default applies.
            if (timeZone != null) {
                FTPClientConfig config = new FTPClientConfig();
                config.setServerTimeZoneId(timeZone.getID());
                ftp.configure(config);
            }
            // CommandRelay is always added. The printer is added only when logging is on with a
            // stream at connect time, so enabling logging later adds no printer to this client.
            ftp.addProtocolCommandListener(new CommandRelay());
            if (isLoggingEnabled() && getLogStream() != null) {
                ftp.addProtocolCommandListener(new PrintCommandListener(getLogStream(), true));
            }
            // A port of 0 or less falls back to the client's default, 21 for FTP.
            ftp.connect(host, port > 0 ? port : ftp.getDefaultPort());
            // connect can return normally after a refusal greeting, so the reply code must be a
            // 2xx completion before login.
            check(FTPReply.isPositiveCompletion(ftp.getReplyCode()));
            check(ftp.login(username, password));
            // Type and data mode are sent again on each connect, because the client is new.
            ftp.setFileType(fileType);
            applyDataConnectionMode();
            currentDirectory = ftp.printWorkingDirectory();
        } catch (Exception e) {
            // Any failure, the proxy refusal included, closes the half-open client, and no
            // connected event is fired.
            closeQuietly();
            throw FileTransferException.wrap(e);
        }
        fireEvent(new FileTransferConnectedEvent(this, host));
    }

    private void applyDataConnectionMode() {
        if (passiveMode) {
            client.enterLocalPassiveMode();
        } else {
            client.enterLocalActiveMode();
        }
    }

    public void disconnect() throws FileTransferException {
        // When not connected: no logout, no event and no error.
        if (!isConnected()) {
            return;
        }
        try {
            // A failed logout is only logged; the finally block closes the socket either way, and
            // the event still fires.
            client.logout();
        } catch (IOException e) {
            log(e.toString());
        } finally {
            closeQuietly();
        }
        fireEvent(new FileTransferDisconnectedEvent(this, host));
    }

    private void closeQuietly() {
        try {
            if (client != null) {
                client.disconnect();
            }
        } catch (IOException e) {
            log(e.toString());
        }
    }

    public boolean isConnected() {
        // False before the first connect and after the client has closed its socket.
        return client != null && client.isConnected();
    }

    // ---- directories

    public String getCurrentDirectory() {
        return currentDirectory;
    }

    public void changeDirectory(String path) throws FileTransferException {
        try {
            // Reads the working directory back, so the cache holds the server's resolved path
            // rather than the argument: ".." from /a/b caches /a.
            check(ftp().changeWorkingDirectory(path));
            currentDirectory = ftp().printWorkingDirectory();
        } catch (IOException e) {
            throw FileTransferException.wrap(e);
        }
        fireEvent(new FileTransferChangeDirEvent(this, currentDirectory));
    }

    @Override
    public Enumeration findRemoteFiles(String directory, String pattern) throws FileTransferException {
        Vector<FileEntry> entries = new Vector<>();
        for (FTPFile file : listFiles(directory)) {
            if (file.getName().matches(pattern)) {
                entries.add(toEntry(file));
            }
        }
        return entries.elements();
    }

    private List<FTPFile> listFiles(String directory) throws FileTransferException {
        try {
            // A listing can return without an exception yet be refused, so the reply code is
            // checked too; null entries and the . and .. entries are dropped.
            FTPFile[] files = ftp().listFiles(directory);
            check(FTPReply.isPositiveCompletion(ftp().getReplyCode()));
            return Arrays.stream(files)
                    .filter(f -> f != null && !f.getName().equals(".") && !f.getName().equals(".."))
                    .toList();
        } catch (IOException e) {
            throw FileTransferException.wrap(e);
        }
    }

    /**
     * Builds a nine-character rwx string for user, group and world only when the listing line was
     * valid; otherwise the string stays empty, which FileEntry reads as all rights. Example: owner
     * rw, group r and world none give rw-r-----.
     */
    private static FileEntry toEntry(FTPFile file) {
        StringBuilder permissions = new StringBuilder();
        if (file.isValid()) {
            String rights = "rwx";
            // Relies on READ, WRITE and EXECUTE being 0, 1 and 2, so charAt(permission) picks r, w
            // or x.
            for (int access = FTPFile.USER_ACCESS; access <= FTPFile.WORLD_ACCESS; access++) {
                for (int permission = FTPFile.READ_PERMISSION; permission <= FTPFile.EXECUTE_PERMISSION; permission++) {
                    permissions.append(file.hasPermission(access, permission) ? rights.charAt(permission) : '-');
                }
            }
        }
        // A listing without a date leaves the entry's date null.
        Calendar timestamp = file.getTimestamp();
        return new FileEntry(file.getName(), permissions.toString(), file.isDirectory(), file.isSymbolicLink(),
                file.getSize(), timestamp == null ? null : timestamp.getTime(), file.getUser(), file.getGroup());
    }

    // ---- remote files

    public long getRemoteFileSize(String name) throws FileTransferException {
        try {
            // getSize gives null when the server refuses the size query, and check turns that into
            // the server's reply. The reply text is trimmed before parsing, and a non-numeric one
            // is wrapped.
            String size = ftp().getSize(name);
            check(size != null);
            return Long.parseLong(size.trim());
        } catch (IOException | NumberFormatException e) {
            throw FileTransferException.wrap(e);
        }
    }

    public void renameRemoteFile(String from, String to) throws FileTransferException {
        try {
            check(ftp().rename(from, to));
        } catch (IOException e) {
            throw FileTransferException.wrap(e);
        }
        fireEvent(new FileTransferRenameFileEvent(this, from, to, currentDirectory));
    }

    public void deleteRemoteFile(String name) throws FileTransferException {
        try {
            check(ftp().deleteFile(name));
        } catch (IOException e) {
            throw FileTransferException.wrap(e);
        }
        fireEvent(new FileTransferDeleteFileEvent(this, name, currentDirectory));
    }

    public void makeRemoteDirectoryIfAbsent(String name) throws FileTransferException {
        try {
            // The create event fires only when the server made the directory, not when it was
            // already there.
            if (ftp().makeDirectory(name)) {
                fireEvent(new FileTransferCreateDirEvent(this, name, currentDirectory));
                return;
            }
            // refused: fine when the directory is already there
            String reply = ftp().getReplyString();
            // The refusal reply was saved first, because this probe replaces the client's last
            // reply. If the probe can enter the directory, it exists, and the cached absolute path
            // leads back.
            boolean exists = ftp().changeWorkingDirectory(name);
            if (exists) {
                ftp().changeWorkingDirectory(currentDirectory);
            }
            if (!exists) {
                throw new FileTransferException(reply.trim());
            }
        } catch (IOException e) {
            throw FileTransferException.wrap(e);
        }
    }

    public void deleteRemoteDirectory(String name) throws FileTransferException {
        try {
            check(ftp().removeDirectory(name));
        } catch (IOException e) {
            throw FileTransferException.wrap(e);
        }
        fireEvent(new FileTransferDeleteDirEvent(this, name, currentDirectory));
    }

    // ---- download

    public void resumeDownload(String localName, long localLength) throws FileTransferException {
        // The local name doubles as the remote name. Example: a 5 000-byte local copy of a 12
        // 000-byte remote file asks the server for the last 7 000 bytes. With resume off the
        // offset is 0 and the whole file is fetched again.
        download(resolveLocalFile(localName), localName, resumeEnabled ? localLength : 0);
    }

    private void download(File file, String remoteName, long offset) throws FileTransferException {
        // The size query comes first, so a missing remote file fails before the local file is
        // touched; its result is the progress total.
        long total = getRemoteFileSize(remoteName);
        long started = System.currentTimeMillis();
        long bytes;
        try (RandomAccessFile output = new RandomAccessFile(file, "rw")) {
            // Cuts the local file to the offset and drops any bytes past it, so new data follows
            // exactly where the server restarts.
            output.setLength(offset);
            output.seek(offset);
            // The client asks the server to start the next retrieval at this byte, matching the
            // seek above.
            ftp().setRestartOffset(offset);
            InputStream in = ftp().retrieveFileStream(remoteName);
            check(in != null);
            // Direction 1 marks a download; copy closes the channel stream, which ends the data
            // connection.
            bytes = copy(in, Channels.newOutputStream(output.getChannel()), remoteName, file, 1, offset, total);
            // The final reply is read only after the data stream is closed. An aborted transfer
            // may get a failure reply; that reply is accepted, so the download ends with an
            // incomplete event instead of an exception.
            check(ftp().completePendingCommand() || isAborted());
        } catch (IOException e) {
            throw FileTransferException.wrap(e);
        }
        fireEvent(new FileTransferDownloadEvent(this, remoteName, currentDirectory, file.getAbsolutePath(), bytes,
                System.currentTimeMillis() - started, isAborted()));
    }

    // ---- upload

    public void resumeUploadAs(File file, String remoteName, long remoteOffset) throws FileTransferException {
        // With resume off the offset is 0, so the remote file is stored afresh instead of appended
        // to.
        upload(file, remoteName, resumeEnabled ? remoteOffset : 0);
    }

    // Sends the file from the offset on; a resumed upload is appended to the remote file.
    private void upload(File file, String remoteName, long offset) throws FileTransferException {
        long started = System.currentTimeMillis();
        long bytes;
        try (InputStream in = new FileInputStream(file)) {
            // Skips the part already on the server; a file shorter than the offset throws
            // EOFException, which is wrapped like any other IOException.
            in.skipNBytes(offset);
            // A non-zero offset appends, so the remote file must already hold exactly offset
            // bytes; zero stores a new file in its place. Example: offset 4096 skips 4096 local
            // bytes and appends the rest.
            OutputStream out = offset > 0 ? ftp().appendFileStream(remoteName) : ftp().storeFileStream(remoteName);
            check(out != null);
            // The total is the whole local length, so progress counts from the offset up to the
            // file size.
            bytes = copy(in, out, remoteName, file, 0, offset, file.length());
            check(ftp().completePendingCommand() || isAborted());
        } catch (IOException e) {
            throw FileTransferException.wrap(e);
        }
        // An aborted upload fires no upload event.
        if (!isAborted()) {
            fireEvent(new FileTransferUploadEvent(this, remoteName, currentDirectory, file.getAbsolutePath(), bytes,
                    System.currentTimeMillis() - started));
        }
    }

    /**
     * Copies a data stream, firing progress, holding to the speed limit and stopping when aborted; closes the data
     * connection's stream.
     *
     * @param direction 0 for an upload, 1 for a download.
     * @return the bytes copied.
     */
    private long copy(InputStream in, OutputStream out, String remoteName, File file, int direction, long offset, long total) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        long bytes = 0;
        long started = System.nanoTime();
        // Closing both streams here ends the data connection; the server needs that before it
        // sends the final reply that completePendingCommand reads.
        try (InputStream input = in; OutputStream output = out) {
            int n;
            // The abort flag is tested before each read, so an abort stops the copy within one
            // buffer.
            while (!isAborted() && (n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
                bytes += n;
                // Progress carries the absolute position, offset + bytes, and the size of this
                // chunk.
                fireEvent(new FileTransferProgressEvent(this, remoteName, currentDirectory, file.getAbsolutePath(),
                        direction, offset + bytes, n, total));
                if (speedLimit > 0) {
                    // Milliseconds ahead of the limit: the time the bytes so far should have taken
                    // minus the time elapsed. Example: a limit of 8192 B/s with 16 384 bytes sent
                    // after 500 ms gives 2000 - 500 = 1500 ms of sleep.
                    long ahead = bytes * 1000 / speedLimit - (System.nanoTime() - started) / 1000000;
                    if (ahead > 0) {
                        try {
                            Thread.sleep(ahead);
                        } catch (InterruptedException e) {
                            // Keeps the thread's interrupt status and fails the transfer as an
                            // IOException.
                            Thread.currentThread().interrupt();
                            throw new IOException(e);
                        }
                    }
                }
            }
        }
        return bytes;
    }

    // ---- helpers

    protected FTPClient ftp() throws FileTransferException {
        // Every remote operation goes through here, so calls made before connect or after
        // disconnect fail with the host named instead of reaching a closed client.
        if (!isConnected()) {
            throw new FileTransferException("Not connected to " + host);
        }
        return client;
    }

    private File resolveLocalFile(String name) {
        // Absolute names are kept as they are; relative ones resolve against localDirectory.
        File file = new File(name);
        return file.isAbsolute() ? file : new File(localDirectory, name);
    }

    /**
     * Throws the server's last reply when an operation was refused.
     */
    protected void check(boolean succeeded) throws FileTransferException {
        if (!succeeded) {
            // Reads the client field directly rather than through ftp(), so it also reports
            // refusals during connect; a missing reply gives a message naming the host.
            String reply = client.getReplyString();
            throw new FileTransferException(reply != null ? reply.trim() : "No reply from " + host);
        }
    }

    /**
     * Passes the commands and replies of the control connection on to the listeners, the password hidden.
     */
    private class CommandRelay implements ProtocolCommandListener {

        public void protocolCommandSent(ProtocolCommandEvent event) {
            String command = event.getMessage().trim();
            // Tests the first five characters without regard to case, so "pass secret" and "PASS
            // secret" both reach listeners as PASS ****.
            if (command.regionMatches(true, 0, "PASS ", 0, 5)) {
                command = "PASS ****";
            }
            fireEvent(new FileTransferCommandEvent(FtpTransfer.this, command));
        }

        /**
         * Replies are passed on trimmed, with nothing masked.
         */
        public void protocolReplyReceived(ProtocolCommandEvent event) {
            fireEvent(new FileTransferResponseEvent(FtpTransfer.this, event.getMessage().trim()));
        }
    }
}
