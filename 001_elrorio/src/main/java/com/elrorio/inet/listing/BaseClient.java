/*
 * Abstract base for a remote file-transfer client: it keeps connection settings (host, user,
 * proxy, charsets, timeout, buffer size, modes) behind mostly synchronized accessors and leaves
 * the protocol work (connecting, transfers, listings, directory and attribute changes) abstract
 * for subclasses. A few concrete helpers are built only from those abstract calls: getListingText
 * joins the output of listFiles, and navigateTo works inside a directory using
 * getWorkingDirectory, changeDirectory, listFiles, deleteFile and setWritable. Registered
 * NodeVisitor listeners receive Node events through dispatch, which lets each node call back the
 * matching visit method. Subclasses also get charset-aware readers and writers, verbose logging
 * and byte skipping, each of which reports I/O or encoding failures as ClientException.
 */
package com.elrorio.inet.listing;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

/**
 * The class stores raw Vector values throughout, so unchecked warnings are suppressed for the
 * whole class.
 */
@SuppressWarnings("unchecked")
public abstract class BaseClient {

    /**
     * Sentinel for "no value chosen"; the constructor uses it as the initial retryCount.
     */
    private static final int NOT_SET = -1;
    /**
     * 0x16 is 22 and FTP_PORT's 0x15 is 21 in decimal; no method in this class uses either, they
     * are only declared for subclasses.
     */
    protected static final int SSH_PORT = 0x16;
    /**
     * 0x7530 is 30000 in decimal; this class applies no unit to it and only stores it as the
     * starting timeout.
     */
    protected static final int DEFAULT_TIMEOUT = 0x7530;
    protected static final int FTP_PORT = 0x15;

    protected static final boolean DEBUG_DEFAULT = false;


    /**
     * 0x2000 is 8192 bytes, the starting bufferSize.
     */
    private static final int BUFFER_SIZE = 0x2000;
    /**
     * 0x438 is 1080 in decimal; the constructor and resetProxy both restore proxyPort to it.
     */
    private static final int DEFAULT_PROXY_PORT = 0x438;
    private static final String DEFAULT_DIRECTORY;

    /**
     * Slot use by index: 0 is a directory name navigateTo skips, 1 the line logged in place of
     * masked debug output, 2 the prefix that triggers masking, 3 the time zone ID, 4 the separator
     * after each listing entry, 5 the start of the invalid buffer size message.
     */
    private static final String MESSAGES[];

    static {
        String strings[] = new String[6];

        DEFAULT_DIRECTORY = "".intern();



        strings[0] = "".intern();



        strings[1] = "".intern();



        strings[2] = "".intern();



        strings[3] = "".intern();



        strings[4] = "".intern();



        strings[5] = "".intern();



        MESSAGES = strings;
    }

    protected PrintStream logStream;
    /**
     * Treated as copy-on-write: addListener and removeListener build a modified clone and swap the
     * reference, leaving any previously obtained vector unchanged.
     */
    private Vector listeners;
    protected StatusListener statusListener;
    private boolean binaryMode;
    protected boolean connected;
    protected boolean passive;
    protected boolean secure;
    private boolean strictMode;
    protected boolean verbose;
    protected String charset;
    protected String clientCharset;
    protected String currentDirectory;
    protected String errorMessage;
    protected String host;
    protected String lastStatus;
    protected String localPath;
    protected String proxyHost;
    protected String proxyPassword;
    protected String proxyUser;
    protected String remoteDir;
    protected String serverCharset;
    protected String serverPath;
    protected String user;
    private TimeZone timeZone;
    protected int bufferSize;
    protected int proxyPort;
    protected int responseCode;
    /**
     * Starts at NOT_SET (-1) until setRetryCount is called.
     */
    protected int retryCount;
    protected int timeout;
    protected boolean pipelining;

    public BaseClient() {
        listeners = new Vector();
        statusListener = null;
        timeout = DEFAULT_TIMEOUT;
        pipelining = false;
        retryCount = NOT_SET;
        bufferSize = BUFFER_SIZE;
        host = null;
        user = null;
        responseCode = 0;
        lastStatus = null;
        localPath = null;
        remoteDir = null;
        serverPath = null;
        connected = false;
        serverCharset = null;
        clientCharset = null;
        verbose = false;
        logStream = System.out;
        passive = false;
        charset = null;
        errorMessage = null;
        secure = false;
        proxyUser = null;
        proxyPassword = null;
        proxyHost = null;
        proxyPort = DEFAULT_PROXY_PORT;
        currentDirectory = DEFAULT_DIRECTORY;
        strictMode = false;
        binaryMode = false;
        // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so the constructor
        // never fails here.
        timeZone = TimeZone.getTimeZone(MESSAGES[3]);
    }

    /**
     * Null is rejected with NullPointerException, so statusListener is only null when no listener
     * was ever set.
     */
    public synchronized void setStatusListener(StatusListener listener) {
        if (listener == null)
            throw new NullPointerException();
        statusListener = listener;
    }

    public synchronized void setTimeZone(TimeZone zone) {
        timeZone = zone;
    }

    public synchronized TimeZone getTimeZone() {
        return timeZone;
    }

    public synchronized void setBinaryMode(boolean value) {
        binaryMode = value;
    }

    public synchronized boolean isBinaryMode() {
        return binaryMode;
    }

    public synchronized boolean isStrictMode() {
        return strictMode;
    }

    public synchronized void setStrictMode(boolean value) {
        strictMode = value;
    }

    public synchronized void setSecure(boolean value) {
        secure = value;
    }

    public synchronized boolean isSecure() {
        return secure;
    }

    public synchronized String getHost() {
        return host;
    }

    public synchronized String getRemoteDir() {
        return remoteDir;
    }

    public synchronized void setPassive(boolean isPassive) {
        passive = isPassive;
    }

    public synchronized void setHost(String value) {
        host = value;
    }

    public synchronized void setRemoteDir(String dir) {
        remoteDir = dir;
    }

    public synchronized int getResponseCode() {
        return responseCode;
    }

    public synchronized void setResponseCode(int code) {
        responseCode = code;
    }

    public synchronized String getLastStatus() {
        return lastStatus;
    }

    public synchronized void setLastStatus(String status) {
        lastStatus = status;
    }

    public abstract void setAsciiMode(boolean ascii);

    public abstract boolean isAsciiMode();

    public abstract void setCompression(boolean compression);

    public abstract boolean isCompression();

    public synchronized String getLocalPath() {
        return localPath;
    }

    public synchronized void setLocalPath(String path) {
        localPath = path;
    }

    public synchronized int getTimeout() {
        return timeout;
    }

    /**
     * Any non-positive value is stored as 0, e.g. setTimeout(-5) leaves timeout at 0.
     */
    public synchronized void setTimeout(int to) {
        if (to <= 0)
            to = 0;
        timeout = to;
    }

    public synchronized void setRetryCount(int value) {
        retryCount = value;
    }

    public synchronized int getRetryCount() {
        return retryCount;
    }

    public synchronized void setPipelining(boolean value) {
        pipelining = value;
    }

    public synchronized boolean isPipelining(boolean value) {
        return pipelining;
    }

    /**
     * Alias for getErrorMessage; both pairs of accessors share the single errorMessage field.
     */
    public synchronized String getErrorText() {
        return getErrorMessage();
    }

    public synchronized void setErrorText(String text) {
        setErrorMessage(text);
    }

    public abstract void setRecursive(boolean recursive);

    public abstract boolean isRecursive();

    /**
     * Unlike most accessors here, the connection flag methods are not synchronized; the flag
     * changes through markConnected and markDisconnected or direct writes by subclasses.
     */
    public boolean isConnected() {
        return connected;
    }

    public void markConnected() {
        connected = true;
    }

    public void markDisconnected() {
        connected = false;
    }

    public abstract void connect()
            throws ClientException;

    public abstract void setTransferMode(int mode);

    public abstract int getTransferMode();

    public abstract void setPreserveTime(boolean preserve);

    public abstract boolean isPreserveTime();

    public abstract int getReplyCode();

    public abstract int getStatusCode();

    public abstract void setBlockSize(int size);

    public abstract void setMaxConnections(int count);

    public abstract void setAutoLogin(boolean autoLogin)
            throws ClientException;

    public abstract void disconnect()
            throws ClientException;

    public abstract void authenticate(String username, String password)
            throws ClientException;

    public abstract void abort();

    public abstract boolean isAborted();

    public abstract String readText(String path)
            throws ClientException;

    public abstract String resolvePath(String path)
            throws ClientException;

    public abstract boolean exists(String path);

    public abstract String uploadStream(InputStream input, String path, boolean append, long offset, long length, boolean resume)
            throws ClientException;

    public abstract void downloadStream(OutputStream output, String path, long offset)
            throws ClientException;

    public abstract InputStream openInputStream(String path, long offset)
            throws ClientException;

    public abstract OutputStream openOutputStream(String path, boolean append, long offset)
            throws ClientException;

    public abstract String storeStream(InputStream input, String path)
            throws ClientException;

    public abstract long getFileSize(String path)
            throws ClientException;

    public abstract Date getModifiedDate(String path)
            throws ClientException;

    public abstract void setModifiedDate(String path, Date date)
            throws ClientException;

    public abstract void setCreatedDate(String path, Date date)
            throws ClientException;

    public abstract void setAccessedDate(String path, Date date)
            throws ClientException;

    public abstract void deleteFile(String path)
            throws ClientException;

    public abstract void renameFile(String from, String to)
            throws ClientException;

    public abstract Vector listFiles(String path)
            throws ClientException;

    public abstract Vector listDirectories(String path)
            throws ClientException;

    public abstract String getWorkingDirectory()
            throws ClientException;

    public abstract void changeDirectory(String path)
            throws ClientException;

    public abstract void changeToParent()
            throws ClientException;

    public abstract void makeDirectory(String path)
            throws ClientException;

    public abstract void setWritable(String path, boolean value)
            throws ClientException;

    /**
     * Appends each entry's toString followed by the MESSAGES[4] separator, including after the
     * last entry; e.g. entries a and b give a, sep, b, sep, and an empty listing gives an empty
     * string.
     */
    public synchronized String getListingText(String path)
            throws ClientException {
        StringBuffer listing = new StringBuffer();
        Vector names = listFiles(path);
        for (int i = 0; i < names.size(); i++)
            listing.append(names.elementAt(i).toString()).append(MESSAGES[4]);

        return listing.toString();
    }

    public abstract FileListingEntry getRemoteEntry(String path)
            throws ClientException;

    public abstract Vector listEntries(String path)
            throws ClientException;

    public abstract Vector findEntries(String path, String pattern)
            throws ClientException;

    public abstract Vector getRoots()
            throws ClientException;

    public abstract String getSystemType()
            throws ClientException;

    public abstract String getServerVersion()
            throws ClientException;

    public abstract int getOpenCount();

    public abstract void setFileLimit(int limit)
            throws ClientException;

    public abstract boolean isEncrypted();

    public abstract void setAutoRetry(boolean enabled);

    public abstract void changeGroup(String group)
            throws ClientException;

    public abstract String getHomeDirectory();

    public abstract void setKeepOpen(boolean keepOpen);

    public abstract boolean isKeepOpen();

    public abstract int getMaxTransfers();

    public synchronized int getBufferSizeValue() {
        return bufferSize;
    }

    public synchronized void setBufferSizeValue(int size) {
        // Zero and negatives are rejected with the value appended to the message, e.g. 0 produces
        // MESSAGES[5] followed by "0"; on rejection bufferSize stays unchanged.
        if (size <= 0) throw new IllegalArgumentException(MESSAGES[5] + size);
        else {
            bufferSize = size;
            return;
        }
    }

    public synchronized boolean isVerbose() {
        return verbose;
    }

    public synchronized void setVerbose(boolean value) {
        verbose = value;
    }

    public synchronized PrintStream getLogStream() {
        return logStream;
    }

    public synchronized void setLogStream(PrintStream stream) {
        logStream = stream;
    }

    public void addListener(NodeVisitor listener) {
        // The clone happens before taking the lock and only the reference swap is synchronized, so
        // a dispatch already running keeps its own vector.
        Vector list = (Vector) listeners.clone();
        list.addElement(listener);
        synchronized (this) {
            listeners = list;
        }
    }

    public void removeListener(NodeVisitor listener) {
        Vector list = (Vector) listeners.clone();
        // removeElement drops the first equal element only and does nothing if the listener is
        // absent.
        list.removeElement(listener);
        synchronized (this) {
            listeners = list;
        }
    }

    /**
     * Returns the live vector; because add and remove replace rather than modify it, callers see a
     * snapshot from the moment of the call.
     */
    public synchronized Vector getListeners() {
        return listeners;
    }

    /**
     * The caller's vector is stored directly, and every element must be a NodeVisitor because
     * dispatch casts each one.
     */
    public synchronized void setListeners(Vector ls) {
        listeners = ls;
    }

    public synchronized void setServerCharset(String value) {
        serverCharset = value;
    }

    public synchronized void setClientCharset(String value) {
        clientCharset = value;
    }

    /**
     * Double dispatch: each listener is passed to node.accept, so the node subclass picks which
     * visit overload runs; listeners are called in insertion order while holding this object's
     * lock.
     */
    protected synchronized void dispatch(Node node) {
        for (Object listener : listeners)
            node.accept((NodeVisitor) listener);
    }

    protected synchronized boolean hasListeners() {
        return listeners.size() > 0;
    }

    /**
     * A non-empty charset names the encoding and a failure such as an unknown name becomes
     * ClientException; a null or empty charset falls back to the platform default encoding.
     */
    protected synchronized InputStreamReader createReader(InputStream stream)
            throws ClientException {
        try {
            if (charset != null && charset.length() > 0)
                return new InputStreamReader(stream, charset);
        } catch (Exception error) {
            throw new ClientException(error.getMessage(), error);
        }
        return new InputStreamReader(stream);
    }

    /**
     * Same charset rule as createReader, but only UnsupportedEncodingException is converted to
     * ClientException.
     */
    protected synchronized OutputStreamWriter createWriter(OutputStream stream)
            throws ClientException {
        try {
            if (charset != null && charset.length() > 0)
                return new OutputStreamWriter(stream, charset);
        } catch (UnsupportedEncodingException error) {
            throw new ClientException(error.getMessage(), error);
        }
        return new OutputStreamWriter(stream);
    }

    /**
     * Nothing is written unless verbose is true; null lines and lines that are empty or
     * whitespace-only are dropped.
     */
    protected synchronized void printDebug(String line) {
        if (verbose) {
            if (line == null)
                return;
            // The trimmed copy is only used for the emptiness test; the prefix check and the
            // printed text use the untrimmed line.
            String trimmed = line.trim();
            int length = trimmed.length();
            if (length == 0)
                return;
            // lines with this prefix are logged as a fixed placeholder instead of their content
            if (line.startsWith(MESSAGES[2])) {
                logStream.println(MESSAGES[1]);
                return;
            } else {
                logStream.println(line);
                return;
            }
        } else {
            return;
        }
    }

    /**
     * InputStream.skipNBytes throws EOFException when the stream ends before count bytes and does
     * nothing for a count of zero or less; any IOException is rethrown as ClientException.
     */
    protected void skipBytes(InputStream stream, long count)
            throws ClientException {
        try {
            stream.skipNBytes(count);
        } catch (IOException error) {
            throw new ClientException(error.getMessage(), error);
        }
    }

    /**
     * Works inside path: every non-directory entry there is deleted and every subdirectory entry
     * gets setWritable(true); then the previous working directory is restored and path itself gets
     * setWritable(false).
     */
    protected synchronized void navigateTo(String path)
            throws ClientException {
        // Restored at the end; if any call in between throws, the working directory remains at
        // path.
        String savedPath = getWorkingDirectory();
        changeDirectory(path);
        // Lists the new working directory; each element must be a FileListingEntry or the cast
        // below throws ClassCastException.
        Vector entries = listFiles("");
        // files are deleted, subdirectories are passed on with the flag set
        for (int i = 0; i < entries.size(); i++) {
            FileListingEntry entry = (FileListingEntry) entries.elementAt(i);
            String filename = entry.getFilename();
            boolean isDirectory = entry.isDirectory();
            if (!isDirectory)
                deleteFile(filename);
            else if (!(filename.equals("") || filename.equals(MESSAGES[0])))
                setWritable(filename, true);
        }

        changeDirectory(savedPath);
        // The same two names are excluded for path itself, so an empty path never reaches
        // setWritable.
        if (!path.equals("") && !path.equals(MESSAGES[0]))
            setWritable(path, false);
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String msg) {
        errorMessage = msg;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String value) {
        charset = value;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Both values are stored as given, and resetProxy sets them back to null.
     */
    public void setProxyCredentials(String user, String password) {
        proxyUser = user;
        proxyPassword = password;
    }

    public String getProxyUser() {
        return proxyUser;
    }

    public String getProxyPassword() {
        return proxyPassword;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public String getCurrentDirectory() {
        return currentDirectory;
    }

    public void setProxy(String host, int port) {
        proxyHost = host;
        proxyPort = port;
    }

    public void setCurrentDirectory(String path) {
        currentDirectory = path;
    }

    /**
     * Clears both proxy credentials and the proxy host, restores the default proxy port, and also
     * resets currentDirectory to DEFAULT_DIRECTORY.
     */
    public void resetProxy() {
        setProxyCredentials(null, null);
        setProxy(null, DEFAULT_PROXY_PORT);
        setCurrentDirectory(DEFAULT_DIRECTORY);
    }

    public abstract void flush() throws ClientException;

    public abstract void setSoTimeout(int timeout);

    public abstract void setWindowSize(int size);


}
