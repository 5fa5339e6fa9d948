/*
 * Callers set the connection settings first, because FtpTransfer reads most of them only while
 * connecting; they then connect and work relative to the remote directory that changeDirectory
 * moves. abort, isAborted and clearAbort form one flag that a running transfer polls between
 * buffers. abort may come from any thread, and clearAbort resets the flag before the next file,
 * otherwise the next copy stops at once. AbstractFileTransfer supplies the logging, listener and
 * abort members, so protocol classes write the rest.
 */
package com.elrorio.filetransfer;

import java.io.File;
import java.io.PrintStream;
import java.util.Enumeration;

/**
 * One file-transfer session, whatever the protocol behind it: connection settings, the remote and local
 * directories, listing, upload and download (with resume), remote file operations, and the events it fires to its
 * {@link FileTransferListener}s. Remote names are taken relative to the current remote directory, local names
 * relative to the local directory.
 * <p>
 * The default methods are what a protocol without the feature does: a setting that does not apply to it is
 * ignored, an operation it cannot do throws {@link UnsupportedTransferException}.
 */
public interface FileTransfer {

    // ---- connection settings

    void setHost(String host);

    /**
     * Sets the port; ignored by protocols that take their address as a URL.
     */
    default void setPort(int port) {
    }

    void setUsername(String username);

    void setPassword(String password);

    /**
     * Names the control connection's character set; FtpTransfer passes it to the client at connect
     * and skips null.
     */
    void setEncoding(String encoding);

    /**
     * Milliseconds, read at connect; FtpTransfer narrows the value to int.
     */
    void setConnectTimeout(long millis);

    /**
     * FtpTransfer applies this at once to a live client and again at each connect, where zero or
     * less keeps the client's default.
     */
    default void setDataTimeout(long millis) {
    }

    /**
     * Sets the proxy to connect through; ignored by protocols that take no proxy.
     */
    default void setProxy(String host, int port) {
    }

    /**
     * Has no default, so every implementing class must accept proxy credentials.
     */
    void setProxyCredentials(String username, String password);

    /**
     * Sets the kind of proxy; ignored by protocols that know only one kind.
     */
    default void setProxyType(int type) {
    }

    // ---- transfer settings

    default void useAsciiMode() {
    }

    /**
     * Default no-op; FtpTransfer maps this and useAsciiMode to the FTP file types, sent at once
     * when connected.
     */
    default void useBinaryMode() {
    }

    /**
     * Lets the transfer type follow each file (text or binary); ignored by protocols that move bytes unchanged.
     */
    default void setAutoMode(boolean enabled) {
    }

    /**
     * On by default in FtpTransfer; when turned off, its resume methods restart from offset 0.
     */
    default void setResumeEnabled(boolean enabled) {
    }

    // ---- logging and listeners

    void setLoggingEnabled(boolean enabled);

    /**
     * Exposed so an implementation can hand the stream on, as FtpTransfer does to its command
     * printer at connect.
     */
    PrintStream getLogStream();

    void setLogStream(PrintStream stream);

    void addListener(FileTransferListener listener);

    // ---- session

    void connect() throws FileTransferException;

    void disconnect() throws FileTransferException;

    boolean isConnected();

    /**
     * Only sets a flag; a running FtpTransfer copy notices it before its next read and leaves the
     * file partly transferred.
     */
    void abort();

    boolean isAborted();

    /**
     * Needed before a session is reused after an abort; FtpTransfer calls it on connect, and
     * DirectoryTransferThread calls it before each file.
     */
    void clearAbort();

    // ---- directories

    void setLocalDirectory(File directory);

    /**
     * FtpTransfer reads the server's working directory back after changing, so relative and
     * absolute arguments both leave an absolute path cached.
     */
    void changeDirectory(String path) throws FileTransferException;

    String getCurrentDirectory();

    /**
     * @return the {@link FileEntry}s of the remote directory whose names match the regular expression.
     */
    default Enumeration findRemoteFiles(String directory, String pattern) throws FileTransferException {
        // A protocol without listing support throws instead of returning an empty result, so
        // callers can tell the two cases apart.
        throw new UnsupportedTransferException();
    }

    // ---- remote files

    long getRemoteFileSize(String name) throws FileTransferException;

    void renameRemoteFile(String from, String to) throws FileTransferException;

    void deleteRemoteFile(String name) throws FileTransferException;

    /**
     * Succeeds also when the directory is already present; only other refusals throw.
     */
    void makeRemoteDirectoryIfAbsent(String name) throws FileTransferException;

    void deleteRemoteDirectory(String name) throws FileTransferException;

    // ---- download and upload

    /**
     * Continues a download into the local file from its present length.
     */
    void resumeDownload(String localName, long localLength) throws FileTransferException;

    /**
     * Continues an upload: sends the local file from the offset on and appends it to the remote file.
     */
    void resumeUploadAs(File file, String remoteName, long remoteOffset) throws FileTransferException;
}
