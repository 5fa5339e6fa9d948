/*
 * Moves files over SFTP: remote names are resolved by path() against currentDirectory, which
 * connect() resets to "." (the login directory), and each operation goes through the Sftp session,
 * wraps IOException in FileTransferException, logs and fires an event. Changing host, port, user
 * name or password builds a new Sftp from copied parameters, and connect() opens it. Downloads and
 * uploads both pass their bytes through copy(), which reports progress, stops on abort and keeps
 * to the speed limit. When a line separator is set, text() wraps the output stream so line ends
 * are rewritten on the way.
 */
package com.elrorio.filetransfer;

import com.elrorio.inet.file.FileType;
import com.elrorio.inet.file.RandomAccessMode;
import com.elrorio.inet.file.RandomAccessOption;
import com.elrorio.inet.file.RemoteFile;
import com.elrorio.inet.file.RemoteRandomAccessFile;
import com.elrorio.inet.sftp.Sftp;
import com.elrorio.inet.sftp.SftpConfiguration;
import com.elrorio.inet.sftp.SftpFile;
import com.elrorio.inet.ssh.util.SshParameters;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

/**
 * {@link FileTransfer} over SFTP, on the project's own {@link Sftp} session and the {@link SftpFile}s it hands out.
 * Relative remote paths start from the directory the server logs the user into.
 */
public class SftpTransfer extends AbstractFileTransfer {

    /**
     * Splits and joins remote paths in path().
     */
    private static final String SEPARATOR = "/";

    /**
     * Each read in copy() takes up to 32 KiB, so progress events and speed-limit checks happen
     * once per chunk of at most this size.
     */
    private static final int BUFFER_SIZE = 32768;

    /**
     * Not final: openSession() replaces it, and setDataTimeout() changes the current object, so
     * withLogin() carries the timeout over to later logins.
     */
    private SshParameters parameters;

    private final SftpConfiguration configuration;

    private Sftp sftp;

    /**
     * Stays relative ("." or a relative path) until changeDirectory() reaches an absolute path,
     * since path() keeps relative results relative.
     */
    private String currentDirectory = ".";

    private File localDirectory = new File("").getAbsoluteFile();

    /** The line separator text files get on the server; null to move bytes unchanged. */
    private String lineSeparator;

    /**
     * Bytes per second; copy() throttles only when this is above zero.
     */
    private int speedLimit;

    public SftpTransfer(SshParameters parameters, SftpConfiguration configuration) {
        this.parameters = parameters;
        this.configuration = configuration;
        this.sftp = new Sftp(parameters, configuration);
    }

    /**
     * Makes text transfers turn every line end into this separator on the server, and back into the local one on
     * download.
     */
    public void setLineSeparator(String lineSeparator) {
        this.lineSeparator = lineSeparator;
    }

    // ---- connection settings

    public void setHost(String host) {
        // Only a different value starts a new session; setting the same host keeps the current
        // one. Objects.equals also covers a null host.
        if (!Objects.equals(host, parameters.getHost())) {
            openSession(host, parameters.getPort(), parameters.getUsername(), parameters.getPassword());
        }
    }

    @Override
    public void setPort(int port) {
        if (port != parameters.getPort()) {
            openSession(parameters.getHost(), port, parameters.getUsername(), parameters.getPassword());
        }
    }

    public void setUsername(String username) {
        if (!Objects.equals(username, parameters.getUsername())) {
            openSession(parameters.getHost(), parameters.getPort(), username, parameters.getPassword());
        }
    }

    public void setPassword(String password) {
        if (!Objects.equals(password, parameters.getPassword())) {
            openSession(parameters.getHost(), parameters.getPort(), parameters.getUsername(), password);
        }
    }

    /**
     * Starts a new session for other login parameters.
     */
    private void openSession(String host, int port, String username, String password) {
        // The new Sftp is built from the new parameters; currentDirectory is left alone here and
        // reset by connect().
        parameters = withLogin(parameters, host, port, username, password);
        sftp = new Sftp(parameters, configuration);
    }

    /**
     * @return parameters with this login and the key, host key verifier, buffer sizes and timeout of the given ones.
     */
    private static SshParameters withLogin(SshParameters parameters, String host, int port, String username, String password) {
        // This constructor takes only the login, so the key, host key verifier, buffer sizes and
        // reading timeout are copied over one by one below.
        SshParameters changed = new SshParameters(host, port, username, password);
        changed.setPrivateKey(parameters.getPrivateKey(), parameters.getPrivateKeyPassphrase());
        changed.setHostKeyVerifier(parameters.getHostKeyVerifier());
        changed.getConnectionParameters().setSendBufferSize(parameters.getConnectionParameters().getSendBufferSize());
        changed.getConnectionParameters().setReceiveBufferSize(parameters.getConnectionParameters().getReceiveBufferSize());
        changed.setReadingTimeout(parameters.getReadingTimeout());
        return changed;
    }

    /**
     * The session takes no encoding and no connect timeout.
     */
    public void setEncoding(String encoding) {
    }

    public void setConnectTimeout(long millis) {
    }

    @Override
    public void setDataTimeout(long millis) {
        parameters.setReadingTimeout((int) millis);
    }

    /**
     * The session connects directly: no proxy.
     */
    public void setProxyCredentials(String username, String password) {
    }

    public void setSpeedLimit(int bytesPerSecond) {
        this.speedLimit = bytesPerSecond;
    }

    // ---- session

    public void connect() throws FileTransferException {
        try {
            sftp.connect();
        } catch (IOException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
        // Each connection starts relative paths again from the directory the server logs the user
        // into.
        currentDirectory = ".";
        log("Connected to " + parameters.getHost() + ":" + parameters.getPort());
        fireEvent(new FileTransferConnectedEvent(this, parameters.getHost()));
    }

    public void disconnect() {
        // Read before disconnecting so the event fires only when a session was open; a second call
        // fires nothing.
        boolean wasConnected = sftp.isConnected();
        sftp.disconnect();
        if (wasConnected) {
            fireEvent(new FileTransferDisconnectedEvent(this, parameters.getHost()));
        }
    }

    public boolean isConnected() {
        return sftp.isConnected();
    }

    /**
     * @return the {@link Sftp} session.
     */
    public Object getConnection() {
        return sftp;
    }

    // ---- directories

    public void setLocalDirectory(File directory) {
        this.localDirectory = directory;
    }

    public String getCurrentDirectory() {
        return currentDirectory;
    }

    public void changeDirectory(String path) throws FileTransferException {
        // The target must exist as a directory before it is adopted; on any failure
        // currentDirectory keeps its old value.
        String target = path(path);
        try {
            if (!sftp.getFile(target).isDirectory()) {
                throw new FileTransferException("Not a directory: " + path);
            }
        } catch (IOException e) {
            throw FileTransferException.wrap(e);
        }
        currentDirectory = target;
        fireEvent(new FileTransferChangeDirEvent(this, currentDirectory));
    }

    /**
     * @return the path of a name: absolute as it is, else from the current directory, without "." and ".." steps
     *         that can be taken out.
     */
    private String path(String name) {
        // A path is absolute when the name or the current directory is; e.g. "/home/u" with
        // "a/../b" gives "/home/u/a/../b", steps home, u, b, and the result "/home/u/b".
        boolean absolute = name.startsWith(SEPARATOR) || currentDirectory.startsWith(SEPARATOR);
        String full = name.startsWith(SEPARATOR) ? name : currentDirectory + SEPARATOR + name;
        List<String> steps = new ArrayList<String>();
        for (String step : full.split(SEPARATOR)) {
            if (step.isEmpty() || step.equals(".")) {
                continue;
            }
            // A ".." removes the step before it unless there is none or it is itself "..". From
            // "." the name "../../x" keeps both, giving "../../x"; in an absolute path a ".." at
            // the root is dropped, so "/.." gives "/".
            if (step.equals("..") && !steps.isEmpty() && !steps.get(steps.size() - 1).equals("..")) {
                steps.remove(steps.size() - 1);
            } else if (!(step.equals("..") && absolute)) {
                steps.add(step);
            }
        }
        String joined = String.join(SEPARATOR, steps);
        // A relative path that cancels out, such as "a/..", comes back as "." rather than an empty
        // string.
        return absolute ? SEPARATOR + joined : joined.isEmpty() ? "." : joined;
    }

    private RemoteFile file(String name) {
        return sftp.getFile(path(name));
    }

    /**
     * @param pattern a regular expression the names must match, null for all.
     * @return the {@link FileEntry}s of the directory, without its "." and "..".
     */
    @Override
    public Enumeration findRemoteFiles(String directory, String pattern) throws FileTransferException {
        Vector<FileEntry> entries = new Vector<FileEntry>();
        try {
            // Entries are filtered inside listFiles; the pattern must match the whole name, as
            // String.matches requires.
            RemoteFile[] files = file(directory).listFiles(file -> !file.getFilename().equals(".")
                    && !file.getFilename().equals("..") && (pattern == null || file.getFilename().matches(pattern)));
            for (RemoteFile file : files) {
                // The modification time is in seconds and Date takes milliseconds, hence the
                // factor of 1000.
                entries.add(new FileEntry(file.getFilename(), "", file.isDirectory(), file.getType() == FileType.SYMLINK,
                        file.getFilesize(), new Date(file.getModificationTime() * 1000), null, null));
            }
        } catch (IOException e) {
            throw FileTransferException.wrap(e);
        }
        return entries.elements();
    }

    // ---- remote files

    public long getRemoteFileSize(String name) throws FileTransferException {
        try {
            return file(name).getFilesize();
        } catch (IOException e) {
            throw FileTransferException.wrap(e);
        }
    }

    public void renameRemoteFile(String from, String to) throws FileTransferException {
        try {
            // Both names are resolved from the current directory, so a relative target lands
            // beside the source's directory, not beside the source.
            file(from).renameTo(file(to));
        } catch (IOException e) {
            throw FileTransferException.wrap(e);
        }
        log("Renamed " + path(from) + " to " + path(to));
        fireEvent(new FileTransferRenameFileEvent(this, from, to, currentDirectory));
    }

    public void deleteRemoteFile(String name) throws FileTransferException {
        try {
            file(name).delete();
        } catch (IOException e) {
            throw FileTransferException.wrap(e);
        }
        log("Deleted " + path(name));
        fireEvent(new FileTransferDeleteFileEvent(this, name, currentDirectory));
    }

    public void makeRemoteDirectoryIfAbsent(String name) throws FileTransferException {
        try {
            RemoteFile directory = file(name);
            // Any existing entry, file or directory, ends the call without a log line or event.
            if (directory.exists()) {
                return;
            }
            directory.createNewDirectory();
        } catch (IOException e) {
            throw FileTransferException.wrap(e);
        }
        log("Created " + path(name));
        fireEvent(new FileTransferCreateDirEvent(this, name, currentDirectory));
    }

    public void deleteRemoteDirectory(String name) throws FileTransferException {
        try {
            file(name).delete();
        } catch (IOException e) {
            throw FileTransferException.wrap(e);
        }
        log("Deleted " + path(name));
        fireEvent(new FileTransferDeleteDirEvent(this, name, currentDirectory));
    }

    // ---- download

    /**
     * Reads the remote file from the length of the local one on and appends it.
     */
    public void resumeDownload(String localName, long localLength) throws FileTransferException {
        // The local length is used as the remote read offset and makes the local file open for
        // appending.
        download(localName, new File(localDirectory, localName), localLength);
    }

    private void download(String remoteName, File local, long offset) throws FileTransferException {
        long began = System.currentTimeMillis();
        long bytes = 0;
        boolean failed = true;
        try {
            RemoteFile remote = file(remoteName);
            long total = remote.getFilesize();
            try (RemoteRandomAccessFile in = remote.getRandomAccessFile(RandomAccessMode.READ, RandomAccessOption.OPEN_EXISTING);
                 OutputStream out = text(new FileOutputStream(local, offset > 0), System.lineSeparator())) {
                in.seek(offset);
                // Direction 1 marks a download in progress events; upload passes 0.
                bytes = copy(in::read, out, remoteName, local, 1, offset, total);
            }
            // Left true when anything throws, so the event in finally reports the failure; bytes
            // then stays 0 because it is set only when copy() returns.
            failed = false;
        } catch (IOException e) {
            throw FileTransferException.wrap(e);
        } finally {
            fireEvent(new FileTransferDownloadEvent(this, remoteName, currentDirectory, local.getAbsolutePath(), bytes,
                    System.currentTimeMillis() - began, failed));
        }
        log("Downloaded " + path(remoteName) + " to " + local);
    }

    // ---- upload

    public void resumeUploadAs(File file, String remoteName, long remoteOffset) throws FileTransferException {
        upload(file, remoteName, remoteOffset);
    }

    /**
     * Sends the local file from the offset on and writes it into the remote file from the same offset.
     */
    private void upload(File file, String remoteName, long offset) throws FileTransferException {
        long began = System.currentTimeMillis();
        // Reported as -1 when the upload fails, since it is set only after copy() returns.
        long bytes = -1;
        try (FileInputStream in = new FileInputStream(file);
             RemoteRandomAccessFile remote = file(remoteName).getRandomAccessFile(RandomAccessMode.WRITE,
                     offset > 0 ? RandomAccessOption.OPEN_OR_CREATE : RandomAccessOption.CREATE_TRUNCATE)) {
            // Local and remote sides start at the same offset, so the bytes before it are neither
            // read nor rewritten.
            in.getChannel().position(offset);
            remote.seek(offset);
            // Adapts the remote random-access file to an OutputStream for text(); single bytes go
            // through the array write.
            OutputStream out = text(new OutputStream() {
                public void write(int b) throws IOException {
                    write(new byte[]{(byte) b}, 0, 1);
                }

                public void write(byte[] buffer, int start, int length) throws IOException {
                    remote.write(buffer, start, length);
                }
            }, lineSeparator);
            bytes = copy(in::read, out, remoteName, file, 0, offset, file.length());
            // Closing here lets the text() filter write a pending carriage return as a line end
            // before the resources are closed.
            out.close();
        } catch (IOException e) {
            throw FileTransferException.wrap(e);
        } finally {
            fireEvent(new FileTransferUploadEvent(this, remoteName, currentDirectory, file.getAbsolutePath(), bytes,
                    System.currentTimeMillis() - began));
        }
        log("Uploaded " + file + " to " + path(remoteName));
    }

    // ---- moving the bytes

    private interface Source {
        int read(byte[] buffer, int offset, int length) throws IOException;
    }

    /**
     * Moves the bytes, telling the listeners the progress, stopping on {@link #abort()} and keeping to the speed limit.
     *
     * @return the bytes read.
     */
    private long copy(Source in, OutputStream out, String remoteName, File local, int direction, long offset, long total)
            throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        long began = System.currentTimeMillis();
        long bytes = 0;
        // Runs until the source returns 0 or -1 at the end.
        for (int n; (n = in.read(buffer, 0, buffer.length)) > 0; ) {
            // Checked after each read and before writing, so the chunk just read is dropped.
            if (isAborted()) {
                throw new IOException("Transfer aborted: " + remoteName);
            }
            out.write(buffer, 0, n);
            bytes += n;
            // The position counts from the file start: resuming at 1000 after 32768 bytes reports
            // 33768.
            fireEvent(new FileTransferProgressEvent(this, local.getName(), path(remoteName), local.getAbsolutePath(),
                    direction, offset + bytes, n, total));
            if (speedLimit > 0) {
                // bytes * 1000 / speedLimit is the time the bytes so far should take; e.g. 32768
                // bytes at 16384 B/s is 2000 ms, so with 500 ms gone the thread sleeps 1500 ms.
                long wait = bytes * 1000 / speedLimit - (System.currentTimeMillis() - began);
                if (wait > 0) {
                    try {
                        Thread.sleep(wait);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag so callers can still see it after the
                        // IOException.
                        Thread.currentThread().interrupt();
                        throw new IOException("Transfer interrupted: " + remoteName);
                    }
                }
            }
        }
        out.flush();
        return bytes;
    }

    /**
     * @return the stream as it is when no line separator is set, else one that writes every line end (CR LF, CR or
     *         LF) as the separator.
     */
    private OutputStream text(OutputStream out, String separator) {
        // Tests the field, not the separator argument, so download conversion is also turned on
        // only by setLineSeparator().
        if (lineSeparator == null) {
            return out;
        }
        // Encoded with the platform's default charset.
        byte[] lineEnd = separator.getBytes();
        return new FilterOutputStream(out) {
            // A carriage return is held until the next byte shows whether it starts a CR LF pair:
            // "a\r\nb" writes a, one line end, b; "a\rb" writes a, a line end, then b.
            private boolean carriageReturn;

            @Override
            public void write(int b) throws IOException {
                if (carriageReturn) {
                    carriageReturn = false;
                    out.write(lineEnd);
                    if (b == '\n') {
                        return;
                    }
                }
                if (b == '\r') {
                    carriageReturn = true;
                } else if (b == '\n') {
                    out.write(lineEnd);
                } else {
                    out.write(b);
                }
            }

            @Override
            public void write(byte[] buffer, int start, int length) throws IOException {
                for (int i = start; i < start + length; i++) {
                    // Each byte goes through the single-byte write so the pending carriage return
                    // state holds across buffer boundaries.
                    write(buffer[i]);
                }
            }

            @Override
            public void close() throws IOException {
                // A carriage return as the last byte would otherwise never be written.
                if (carriageReturn) {
                    carriageReturn = false;
                    out.write(lineEnd);
                }
                super.close();
            }
        };
    }
}
