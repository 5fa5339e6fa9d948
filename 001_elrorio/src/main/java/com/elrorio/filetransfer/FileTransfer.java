package com.elrorio.filetransfer;

import java.io.File;
import java.io.PrintStream;
import java.util.Date;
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

    void setEncoding(String encoding);

    long getConnectTimeout();

    void setConnectTimeout(long millis);

    /**
     * @return the time a read may wait, 0 when no such timeout is set.
     */
    default long getDataTimeout() {
        return 0;
    }

    default void setDataTimeout(long millis) {
    }

    boolean isPassiveMode();

    void setPassiveMode(boolean passive);

    /**
     * Sets the proxy to connect through; ignored by protocols that take no proxy.
     */
    default void setProxy(String host, int port) {
    }

    void setProxyCredentials(String username, String password);

    /**
     * Sets the kind of proxy; ignored by protocols that know only one kind.
     */
    default void setProxyType(int type) {
    }

    // ---- transfer settings

    default void useAsciiMode() {
    }

    default void useBinaryMode() {
    }

    /**
     * Lets the transfer type follow each file (text or binary); ignored by protocols that move bytes unchanged.
     */
    default void setAutoMode(boolean enabled) {
    }

    default boolean supportsResume() {
        return false;
    }

    default void setResumeEnabled(boolean enabled) {
    }

    /**
     * @return bytes per second, 0 for no limit.
     */
    default int getSpeedLimit() {
        return 0;
    }

    default void setSpeedLimit(int bytesPerSecond) {
    }

    /**
     * Moves files larger than the split size (of the named files only, when names are given) in parts.
     */
    default void setSplitPolicy(Long splitSize, String... names) {
    }

    default void resetSplitPolicy() {
    }

    default void clearCache() {
    }

    // ---- logging and listeners

    boolean isLoggingEnabled();

    void setLoggingEnabled(boolean enabled);

    PrintStream getLogStream();

    void setLogStream(PrintStream stream);

    void addListener(FileTransferListener listener);

    void removeListener(FileTransferListener listener);

    // ---- session

    void connect() throws FileTransferException;

    void disconnect() throws FileTransferException;

    boolean isConnected();

    /**
     * @return the protocol's own session object under this transfer.
     */
    Object getConnection();

    /**
     * @return a new, unconnected transfer with the same settings and listeners.
     */
    FileTransfer copy();

    void abort();

    boolean isAborted();

    void clearAbort();

    // ---- directories

    void setLocalDirectory(File directory);

    void changeDirectory(String path) throws FileTransferException;

    String getCurrentDirectory();

    void changeToParentDirectory() throws FileTransferException;

    /**
     * @return the {@link FileEntry}s of the remote directory whose names match the regular expression.
     */
    default Enumeration findRemoteFiles(String directory, String pattern) throws FileTransferException {
        throw new UnsupportedTransferException();
    }

    // ---- remote files

    long getRemoteFileSize(String name) throws FileTransferException;

    Date getRemoteFileDate(String name) throws FileTransferException;

    void setRemoteFileDate(String name, Date date) throws FileTransferException;

    default void setRemoteFileTimestamp(String name, Date date) throws FileTransferException {
        setRemoteFileDate(name, date);
    }

    /**
     * @return whether the remote file has the same content as the local one, by checksum.
     */
    default boolean isRemoteFileEqual(File localFile, String remoteName) throws FileTransferException {
        throw new UnsupportedTransferException();
    }

    boolean remoteFileExists(String name) throws FileTransferException;

    void renameRemoteFile(String from, String to) throws FileTransferException;

    void deleteRemoteFile(String name) throws FileTransferException;

    void makeRemoteDirectoryIfAbsent(String name) throws FileTransferException;

    void deleteRemoteDirectoryTree(String name, boolean recursively) throws FileTransferException;

    default void deleteRemoteDirectory(String name) throws FileTransferException {
        deleteRemoteDirectoryTree(name, false);
    }

    /**
     * Deletes the entries of the current remote directory whose names match the pattern.
     */
    void deleteRemoteContents(String pattern) throws FileTransferException;

    // ---- download

    default File downloadFile(String name) throws FileTransferException {
        return downloadFileTo(name, name);
    }

    File downloadFileTo(String localName, String remoteName) throws FileTransferException;

    /**
     * Continues a download into the local file from its present length.
     */
    void resumeDownload(String localName, long localLength) throws FileTransferException;

    default void downloadInBackground(String remoteName) throws FileTransferException {
        throw new UnsupportedTransferException();
    }

    // ---- upload

    default void uploadFile(File file) throws FileTransferException {
        uploadFileWithOptions(file, false);
    }

    default void uploadFileWithOptions(File file, boolean resume) throws FileTransferException {
        uploadLocalFileAsWithOptions(file, file.getName(), resume);
    }

    void uploadLocalFileAsWithOptions(File file, String remoteName, boolean resume) throws FileTransferException;

    void uploadFileAsWithOptions(String localName, String remoteName, boolean resume) throws FileTransferException;

    /**
     * Uploads under the file's name with the suffix added, then renames it to the file's name.
     */
    default void replaceRemoteFile(String suffix, File file) throws FileTransferException {
        String temporaryName = file.getName() + suffix;
        uploadLocalFileAsWithOptions(file, temporaryName, false);
        renameRemoteFile(temporaryName, file.getName());
    }

    /**
     * Uploads under a name not yet taken in the remote directory.
     *
     * @return the name used.
     */
    String uploadFileUnique(File file) throws FileTransferException;

    String uploadLocalFileUnique(String localName) throws FileTransferException;

    /**
     * Continues an upload: sends the local file from the offset on and appends it to the remote file.
     */
    void resumeUploadAs(File file, String remoteName, long remoteOffset) throws FileTransferException;

    void resumeUploadByName(String localName, long remoteOffset) throws FileTransferException;

    default void uploadInBackground(File file) throws FileTransferException {
        uploadInBackgroundTo(file, "");
    }

    default void uploadInBackgroundTo(File file, String remoteName) throws FileTransferException {
        uploadInBackgroundAt(file, 0, false, remoteName);
    }

    default void uploadInBackgroundAt(File file, int retries, boolean resume, String remoteName) throws FileTransferException {
        startUploadTask(file, retries, resume, remoteName, 0);
    }

    default void startUploadTask(File file, int retries, boolean resume, String remoteName, int progressPeriod) throws FileTransferException {
        throw new UnsupportedTransferException();
    }

    // ---- background tasks; without one running these do nothing

    default void pauseUpload() {
    }

    default void pauseDownload() {
    }

    default void retargetUpload(String targetPath) {
    }

    default void retargetDownload(String targetPath) {
    }
}
