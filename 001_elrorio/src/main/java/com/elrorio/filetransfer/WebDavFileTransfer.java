/*
 * Transfers files to and from a WebDAV server through one ResumableWebdavResource and implements
 * the generic FileTransfer contract, so callers can drive it with directory changes, listings,
 * uploads and downloads. connect() must run first: it builds the resource from the URL and
 * credentials, learns the server's base path and registers this object for progress callbacks.
 * Most operations resolve names against getAbsoluteDirectory(), which joins basePath with the
 * resource's current path, and bulk operations often change the remote and local directories and
 * set them back afterwards. Results go out as events to the listeners, and a shared interrupted
 * flag set by abort() stops long loops until clearAbort() resets it.
 */
package com.elrorio.filetransfer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.security.KeyStore;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.HttpURL;
import org.apache.commons.httpclient.HttpsURL;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.methods.ProgressPutMethod;
import org.apache.webdav.lib.WebdavListener;
import org.apache.webdav.lib.ResumableWebdavResource;
import org.apache.webdav.lib.WebdavProgressEvent;
import org.apache.webdav.lib.WebdavResource;

import com.elrorio.util.Check;
import com.elrorio.util.FileUtil;
import com.elrorio.util.FileWalker;
import com.elrorio.util.RateLimit;
import com.elrorio.util.StreamUtil;
import com.elrorio.util.StringUtil;
import com.elrorio.file.AcceptAllFilter;
import com.elrorio.file.DefaultFilterFactory;
import com.elrorio.file.FileFilter2;
import com.elrorio.file.FilterFactory;

/**
 * Holds one remote connection with its current directory and one current local directory, and uses
 * them as the working state for every relative name. It also receives WebDAV progress callbacks
 * and turns them into FileTransferProgressEvents. Helper threads for parallel directory transfers
 * are created with this object and kept in the vectors and maps declared below.
 */
public class WebDavFileTransfer implements FileTransfer, WebdavListener {

    private static final String EMPTY_PATH = "";
    private static final String NOT_FOUND = "File not found: ";
    /**
     * Compared against normalized names and entry names to skip entries that stand for the current
     * directory.
     */
    private static final String currentDirMarker;
    private static final int MAX_RETRIES = 3;
    /**
     * Built once and shared by every instance; getFilter() uses it for each non-empty file mask.
     */
    private static final FilterFactory filterFactory;
    /**
     * Used only by the three-argument constructor when no timeout is given.
     */
    private static final RateLimit defaultConnectTimeout;
    /**
     * Message texts read by index across the class; the index chosen decides which text an
     * exception or header gets.
     */
    private static final String[] messages;

    static {
        currentDirMarker = decode("");
        messages = new String[] {
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode("") };
        filterFactory = new DefaultFilterFactory();
        defaultConnectTimeout = RateLimit.of(30L);
    }

    /**
     * URL of the server; connect() and buildUrl() read it, and its prefix decides between HttpURL
     * and HttpsURL.
     */
    private String url;
    private RateLimit connectTimeout;
    /**
     * Final, so copies made by copy() get their own factory through keyStoreManager.copy() rather
     * than sharing this one.
     */
    private final SslProtocolSocketFactory keyStoreManager;
    private String username;
    private String password;
    private boolean debug;
    private PrintStream printStream;
    private File localDirectory;
    /**
     * Server-side prefix that is stripped from the resource path by getCurrentDirectory();
     * connect() replaces the constructor value with the connection's current hierarchical path.
     */
    private String basePath;
    /**
     * Copy-on-write, so fireEvent() iterates over a snapshot and listeners may be added or removed
     * during dispatch.
     */
    private Set<FileTransferListener> listeners;
    /**
     * Null until connect() runs; nearly every remote operation reads it, and its path is the
     * remote current directory.
     */
    private ResumableWebdavResource webdavResource;
    private boolean connected;
    /**
     * The file that progress() reports as local path; each transfer method sets it before
     * starting, since callbacks read it while the transfer runs.
     */
    File currentFile;
    /**
     * The PUT request that uploadFileTo() has in flight, kept so abort() can interrupt it.
     */
    private ProgressPutMethod putMethod;
    private Vector downloadThreads;
    private Vector uploadThreads;
    /**
     * Maps each file path handed to a download thread to that thread, so stopDownloadThread() can
     * find the worker for one file.
     */
    private HashMap<String, DirectoryDownloadThread> downloadThreadsByPath;
    private HashMap<String, DirectoryUploadThread> uploadThreadsByPath;
    /**
     * Directory that resolvePath() left, to be restored by restoreDirectory() once the lookup is
     * done; empty means nothing to restore.
     */
    private String pendingDirectory = EMPTY_PATH;
    /**
     * Volatile because abort() may be called from another thread while loops in this object poll
     * isAborted().
     */
    private volatile boolean interrupted;

    // Strings are stored XOR-masked with a repeating five-value key.
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 67;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 13;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 55;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Stores every setting as given, except listeners, which are copied into a new copy-on-write
     * set so the caller's set is never changed by addListener() or removeListener().
     */
    public WebDavFileTransfer(String url, RateLimit connectTimeout, SslProtocolSocketFactory keyStoreManager, String username, String password, boolean debug, PrintStream printStream, File localDirectory, String basePath, Set<FileTransferListener> listeners) {
        this.url = url;
        this.connectTimeout = connectTimeout;
        this.keyStoreManager = keyStoreManager;
        this.username = username;
        this.password = password;
        this.debug = debug;
        this.printStream = printStream;
        this.localDirectory = localDirectory;
        this.basePath = basePath;
        this.listeners = new CopyOnWriteArraySet<FileTransferListener>(listeners);

        this.downloadThreads = new Vector();
        this.uploadThreads = new Vector();
        this.downloadThreadsByPath = new HashMap();
        this.uploadThreadsByPath = new HashMap();
    }

    /**
     * Fills the remaining settings with defaults: the shared default timeout, a new socket
     * factory, logging off, no log stream, the process's working directory as local directory, an
     * empty base path and no listeners.
     */
    public WebDavFileTransfer(String url, String username, String password) {
        this(url, defaultConnectTimeout, new SslProtocolSocketFactory(), username, password, false, null, new File(EMPTY_PATH).getAbsoluteFile(), EMPTY_PATH, Collections.<FileTransferListener>emptySet());
    }

    public WebDavFileTransfer() {
        // Chains through the one-argument constructor, so the URL, user name and password all end
        // up null and setUrl() must be called before connect().
        this(null);
    }

    public WebDavFileTransfer(String url) {
        this(url, null, null);
    }

    public void init() {
    }

    public void setSecure(boolean secure) {
    }

    public void release() {
    }

    public void setTimeout(int timeout) {
    }

    public int getMaxConnections() {
        // This transfer does not report a connection limit, so callers get an
        // UnsupportedOperationException with a fixed message.
        throw new UnsupportedOperationException(messages[11]);
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Stores the flag, and when a connection is open it also applies debug level 3 to the resource
     * at once; otherwise connect() applies the stored flag later.
     */
    public void setLoggingEnabled(boolean debug) {
        this.debug = debug;
        if ((this.webdavResource != null) && (this.connected)) {
            this.webdavResource.setDebug(3);
        }
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Also redirects System.out for the whole process to the given stream, not just the output of
     * this object.
     */
    public void setLogStream(PrintStream printStream) {
        System.setOut(printStream);
        this.printStream = printStream;
    }

    public PrintStream getLogStream() {
        return printStream;
    }

    /**
     * Builds an absolute path from the argument, makes it carry the basePath prefix and the
     * trailing literal, and sets it on the resource. Callers may pass a relative name or a full
     * path, since each step only adds what is missing. On any failure the resource is set back to
     * the directory it had before, and only the original message is kept in the thrown exception.
     */
    public void changeDirectory(String remoteDirectory)
            throws FileTransferException {
        // Taken before any change, so the catch block below can return to it.
        String baseDir = getAbsoluteDirectory();
        try {
            if (!remoteDirectory.startsWith("")) {
                remoteDirectory = baseDir + remoteDirectory + "";
            }
            // Paths that already begin with basePath are left alone, which keeps a basePath from
            // being added twice.
            if (!remoteDirectory.startsWith(basePath)) {
                remoteDirectory = basePath + remoteDirectory;
            }

            if (!remoteDirectory.endsWith("")) {
                remoteDirectory += "";
            }
            webdavResource.setPath(remoteDirectory);

            // The event carries the directory as seen by the caller, with basePath removed.
            fireEvent(new FileTransferChangeDirEvent(this, getCurrentDirectory()));
        } catch (Exception ex) {
            // restore the base directory
            try {
                webdavResource.setPath(baseDir);
            } catch (IOException ex1) {
            }
            throw new FileTransferException(ex.getMessage());
        }
    }

    /**
     * Turns the resource's absolute path into a caller-facing one by removing the basePath prefix
     * and making sure the leading and trailing literals are present; getAbsoluteDirectory() joins
     * basePath back on.
     */
    public String getCurrentDirectory() {
        String absolutePath = webdavResource.getPath();
        if (absolutePath.startsWith(basePath)) {
            absolutePath = absolutePath.substring(basePath.length());
        }
        if (!absolutePath.endsWith("")) {
            absolutePath += "";
        }
        if (!absolutePath.startsWith("")) {
            absolutePath = "" + absolutePath;
        }
        return absolutePath;
    }

    /**
     * Lists the children of the current directory as FileEntry objects, keeping only names the
     * mask accepts; a null or empty mask accepts all.
     */
    public Enumeration listFiles(String fileMask)
            throws FileTransferException {
        FileFilter2 filter = getFilter(fileMask);

        Vector files = new Vector();
        try {
            WebdavResource[] resources = webdavResource.listWebdavResources();
            for (int i = 0; i < resources.length; i++) {
                WebdavResource resource = resources[i];
                if (filter.accept(resource.getName())) {
                    files.addElement(toFileEntry(resource));
                }
                // Each child resource is closed after it has been turned into a FileEntry, whether
                // or not the filter kept it.
                resource.close();
            }
            return files.elements();
        } catch (Exception ex) {
            throw new FileTransferException(ex);
        }
    }

    public Enumeration listFiles()
            throws FileTransferException {
        return listFiles("");
    }

    public String listNames()
            throws FileTransferException {
        return listNames("");
    }

    /**
     * Each row from listBasic() is a String array whose last field is tested against the mask.
     * Rows that pass are joined with the field separator message and each row is followed by the
     * row separator message.
     */
    public String listNames(String fileMask)
            throws FileTransferException {
        FileFilter2 filter = getFilter(fileMask);

        try {
            Vector info = webdavResource.listBasic();
            StringBuffer buffer = new StringBuffer();
            for (Enumeration i = info.elements(); i.hasMoreElements();) {
                String fields[] = (String[]) i.nextElement();
                if (filter.accept(fields[fields.length - 1])) {
                    buffer.append(joinPath(fields)).append(messages[10]);
                }
            }
            // The row vector is cleared once the text has been built, since only the string is
            // returned.
            info.clear();
            return buffer.toString();
        } catch (Exception ex) {
            throw new FileTransferException(ex);
        }
    }

    /**
     * Moves the remote directory one level up by cutting the absolute path at the last literal,
     * and does nothing when the current directory is already the base path. If the cut fails, the
     * resource is reset and the connection URL's current hierarchical path is used as the parent
     * instead. Any other failure surfaces as a FileTransferException holding only the message.
     */
    public synchronized void changeToParentDirectory()
            throws FileTransferException {
        try {
            String baseDir = getAbsoluteDirectory();
            boolean ready = baseDir.equals(basePath + "");
            if (ready) {
                return;
            }
            String oldDir = baseDir;

            try {
                // The trailing literal is removed first, so the lastIndexOf below finds the
                // separator before the last segment and not the one at the end.
                if (baseDir.endsWith("")) {
                    baseDir = baseDir.substring(0, baseDir.length() - 1);
                }
                baseDir = baseDir.substring(0, baseDir.lastIndexOf(""));
            } catch (Exception ex) {
                webdavResource.setPath(oldDir);
                baseDir = webdavResource.getHttpURL().getCurrentHierPath();
            }
            if (!baseDir.endsWith("")) {
                baseDir += "";
            }
            webdavResource.setPath(baseDir);
            fireEvent(new FileTransferChangeDirEvent(this, getCurrentDirectory()));
        } catch (Exception ex) {
            throw new FileTransferException(ex.getMessage());
        }
    }

    public Object clone() {
        return null;
    }

    /**
     * Setting a modified date is not supported over this transport and always fails with a fixed
     * message.
     */
    public void setModifiedDate(String path, Date date)
            throws FileTransferException {
        throw new FileTransferException(messages[13]);
    }

    public void setModifiedDateQuietly(String path, Date date)
            throws FileTransferException {
    }

    public boolean uploadFileChecked(File localFile, String remoteFileName)
            throws FileTransferException {
        throw new FileTransferException(messages[1]);
    }

    /**
     * resolvePath() may switch into the directory part of remotePath, so restoreDirectory() runs
     * after the child has been read and closed to switch back.
     */
    public Date getModifiedDate(String remotePath)
            throws FileTransferException {
        String checkedPath = resolvePath(remotePath);
        try {
            WebdavResource webResource = childResource(checkedPath, remotePath);
            long time = webResource.getGetLastModified();
            webResource.close();
            restoreDirectory();
            return new Date(time);
        } catch (IOException ex) {
            throw new FileTransferException(ex.getMessage());
        }
    }

    /**
     * This overload sets up key managers, that is the client's own certificate and key, protected
     * by keyPass; a null keyPass fails before reaching the factory.
     */
    public void setKeyStore(KeyStore keyStore, String keyPass)
            throws FileTransferException {
        try {
            keyStoreManager.initKeyManagers(keyStore, keyPass.toCharArray());
        } catch (Exception ex) {
            throw new FileTransferException(ex);
        }
    }

    /**
     * This overload only sets up trust managers from the given store, which decide which server
     * certificates are accepted.
     */
    public void setKeyStore(KeyStore keyStore)
            throws FileTransferException {
        try {
            keyStoreManager.initTrustManagers(keyStore);
        } catch (Exception ex) {
            throw new FileTransferException(ex);
        }
    }

    /**
     * The child of the current directory named by resolvePath(); a missing one
     * restores the directory and throws.
     */
    private WebdavResource childResource(String checkedPath, String remotePath)
            throws IOException, FileTransferException {
        // Looks the name up among the children of the current directory only, so callers must have
        // switched into the right directory first.
        WebdavResource resource = webdavResource.getChildResources().getResource(checkedPath);
        if (resource == null) {
            restoreDirectory();
            throw new FileTransferException(NOT_FOUND + remotePath);
        }
        return resource;
    }

    private void restoreDirectory()
            throws FileTransferException {
        // Only acts when resolvePath() recorded a directory to return to, so calls after a plain,
        // unqualified name do nothing.
        if (StringUtil.isNotEmpty(pendingDirectory)) {
            changeDirectory(pendingDirectory);
        }
    }

    /**
     * Switches into the directory part of a qualified path and returns the
     * remaining name; restoreDirectory() switches back afterwards.
     */
    private String resolvePath(String path)
            throws FileTransferException {
        // Cleared on every call, so a later restoreDirectory() never returns to a directory
        // recorded by an earlier lookup.
        pendingDirectory = EMPTY_PATH;
        String basePath = path;
        String parentPath = null;

        // Names that do not contain the path literal are taken as plain child names of the current
        // directory and returned unchanged.
        if (!isAbsolutePath(path)) {
            return basePath;
        }

        // For paths of this form the parent part is used as given for changeDirectory(), and the
        // directory left is saved first so restoreDirectory() can return to it.
        if (isParentRelative(path)) {
            pendingDirectory = getCurrentDirectory();

            parentPath = path.substring(0, path.lastIndexOf(""));
            basePath = path.substring(path.lastIndexOf("") + 1);

            changeDirectory(parentPath);
            return basePath;
        }
        // A leading two-character prefix matching messages[6] is dropped before the path is split.
        if ((path.startsWith(messages[6]))) {
            path = path.substring(2);
        }

        // Only a separator after the first character splits the path; the parent part is then
        // joined onto the current directory, so it is taken as relative.
        if (path.indexOf("") > 0) {
            parentPath = path.substring(0, path.lastIndexOf(""));
            basePath = path.substring(path.lastIndexOf("") + 1);

            pendingDirectory = getCurrentDirectory();
            changeDirectory(pendingDirectory + parentPath);
            return basePath;
        }

        return path;
    }

    private boolean isAbsolutePath(String path) {
        return path.contains("");
    }

    private boolean isParentRelative(String path) {
        // A path that contains the current directory after its first character is not treated as
        // parent-relative, whatever its prefix.
        int index = path.indexOf(getCurrentDirectory());
        if (index > 0) {
            return false;
        }
        return path.startsWith(messages[6]);
    }

    /**
     * Reads the content length of one child after resolvePath() has switched into its directory,
     * then switches back. Every failure, including a missing file, becomes a FileTransferException
     * that keeps the cause.
     */
    public long getRemoteFileSize(String remotePath)
            throws FileTransferException {
        try {
            String checkedPath = resolvePath(remotePath);
            WebdavResource resource = childResource(checkedPath, remotePath);
            long size = resource.getGetContentLength();
            resource.close();
            restoreDirectory();
            return size;
        } catch (Exception ex) {
            throw new FileTransferException(ex.getMessage(), ex);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Opens a GET of the file in the current directory starting at byte startPos, so a caller can
     * resume a partial read; the stream is returned open and the caller must close it.
     */
    public InputStream getInputStream(String remotePath, long startPos)
            throws FileTransferException {
        try {
            return webdavResource.getMethodData(getAbsoluteDirectory() + remotePath, startPos);
        } catch (Exception e) {
            throw new FileTransferException("", e);
        }
    }

    /**
     * Fails through Check.isTrue when the directory is missing or is a plain file, so the local
     * directory always names an existing directory.
     */
    public void setLocalDirectory(File localDirectory) {
        Check.isTrue((localDirectory.exists() ? localDirectory.isDirectory()
                : false), messages[0] + localDirectory.toString());
        this.localDirectory = localDirectory;
    }

    public File getLocalDirectory() {
        return localDirectory;
    }

    public Enumeration listLocalFiles() {
        // Walks the current local directory with the flag settings shown; uploadDirectory() treats
        // each element as a File.
        return new FileWalker(getLocalDirectory().toString(), "", false, true, false);
    }

    public int disconnectQuietly() {
        return 0;
    }

    public Enumeration listRoot() throws FileTransferException {
        // Delegates to listRemote(), which is not supported here, so this always throws.
        return listRemote("");
    }

    public Enumeration listRemote(String remoteDirectory) throws FileTransferException {
        throw new FileTransferException(messages[14]);
    }

    /**
     * Returns the writing end of a pipe whose reading end is handed to a PutStreamThread that PUTs
     * the bytes to the current directory from startPos. The reader runs on its own thread because
     * Java pipes can block forever when the same thread writes and reads. The thread is a daemon
     * so an unfinished upload does not keep the JVM alive, and the caller must close the returned
     * stream to end the body.
     */
    public OutputStream uploadStream(String remoteFileName, long startPos, boolean useRestart) throws FileTransferException {
        try {
            String name = getAbsoluteDirectory() + remoteFileName;
            PipedOutputStream out = new PipedOutputStream();
            PipedInputStream in = new PipedInputStream(out);
            PutStreamThread putStreamThread = new PutStreamThread(this, name, in, startPos);
            putStreamThread.setDaemon(true);
            putStreamThread.start();
            return out;
        } catch (IOException ex) {
            throw new FileTransferException("", ex);
        }
    }

    public FileTransfer copy() {
        // Creates an unconnected instance with the same settings and its own copy of the socket
        // factory; the new instance makes its own copy-on-write listener set from the current
        // listeners.
        return new WebDavFileTransfer(url, connectTimeout, keyStoreManager.copy(), username, password, debug, printStream, localDirectory, basePath, listeners);
    }

    public ResumableWebdavResource getConnection() {
        return webdavResource;
    }

    public void setPassive(boolean passive) {
    }

    public boolean isPassive() {
        return false;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setRetries(int retries) {
    }

    public int getRetries() {
        return 0;
    }

    public void setProxyCredentials(String username, String password) {
    }

    public void setMode(String path, int mode) {
    }

    public void setEncoding(String encoding) {
    }

    public void disconnect2() {
    }

    /**
     * Wraps the number in a RateLimit through fromValue(), and getConnectTimeout() unwraps it
     * again through getValue().
     */
    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = RateLimit.fromValue(connectTimeout);
    }

    public long getConnectTimeout() {
        return connectTimeout.getValue();
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setHost(String host) {
    }

    /**
     * There is no separate host setting for this transport; the host is part of the URL, so asking
     * for it throws.
     */
    public String getHost() {
        throw new UnsupportedOperationException(messages[2]);
    }

    public void addListener(FileTransferListener listener) {
        // Check.check is given the listener before it is added, and the copy-on-write set ignores
        // a listener that is already present.
        Check.check(listener);
        listeners.add(listener);
    }

    public void onCommand(FileTransferCommandEvent event) {
    }

    /**
     * Enables SSL for the URL before the resource is built, so an HTTPS handshake can use the
     * configured key and trust managers. After the resource exists, basePath is replaced by the
     * server path of the URL and this object registers as a WebDAV listener so progress() receives
     * callbacks. If any step fails, SSL is disabled again and a FileTransferException with the
     * message is thrown.
     */
    public void connect() throws FileTransferException {
        try {
            keyStoreManager.enableSsl(url);
            connectWebdav();
            // Set before the remaining setup, so if a later step throws, connected stays true even
            // though connect() itself fails.
            connected = true;

            basePath = webdavResource.getHttpURL().getCurrentHierPath();

            // turn on debugging stream if desired
            if (debug) {
                webdavResource.setDebug(3);
            }
            webdavResource.addWebdavListener(this);

            fireEvent(new FileTransferConnectedEvent(this, url));
        } catch (Exception ex) {
            keyStoreManager.disableSsl(url);
            throw new FileTransferException(ex.getMessage());
        }
    }

    public void deleteRemoteDirectory(String remotePath)
            throws FileTransferException {
        deleteDirectory(remotePath, false);
    }

    /**
     * Deletion runs first and the event is fired only when deleteTree() returns without throwing.
     */
    public void deleteDirectory(String remotePath, boolean deleteNonEmpty)
            throws FileTransferException {
        deleteTree(remotePath, deleteNonEmpty);
        fireEvent(new FileTransferDeleteDirEvent(this, remotePath, getCurrentDirectory()));
    }

    /**
     * Any failure of the size lookup, such as a missing file, an I/O error or a lack of
     * connection, counts as not existing.
     */
    public boolean exists(String remotePath)
            throws FileTransferException {
        try {
            getRemoteFileSize(remotePath);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Deletes a file from the current directory.
     *
     * @param remoteFileName name of the file to be deleted, relative to the
     *        current directory
     * @exception FileTransferException if file not present, or unable to
     *            delete this file on foreign system
     */
    public synchronized void deleteRemoteFile(String remoteFileName)
            throws FileTransferException {

        try {
            // A false result from the DELETE call is turned into an exception; createException()
            // checks the last status to pick the exception type.
            if (!webdavResource.deleteMethod(getAbsoluteDirectory() + remoteFileName)) {
                throw createException(messages[7] + remoteFileName);
            }

            fireEvent(new FileTransferDeleteFileEvent(this, remoteFileName, getCurrentDirectory()));
        } catch (FileTransferException fte) {
            throw fte;
        } catch (Exception ex) {
            throw new FileTransferException(ex.getMessage());
        }
    }

    /**
     * Marks the object disconnected before anything else, so isConnected() is false even if
     * closing fails. The finally block disables SSL for the URL in every case, including when no
     * connection was ever made.
     */
    public void disconnect()
            throws FileTransferException {

        try {
            connected = false;

            if (webdavResource == null) {
                return;
            }
            webdavResource.close();
            // The listener is removed after close(); if close() throws, the removal and the
            // disconnect event are skipped.
            webdavResource.removeWebdavListener(this);

            fireEvent(new FileTransferDisconnectedEvent(this, url));
        } catch (Exception ex) {
            throw new FileTransferException(ex.getMessage());
        } finally {
            keyStoreManager.disableSsl(url);
        }
    }

    /**
     * Downloads a file, using the same name as remote file.
     *
     * @param remoteFileName name of the file to be downloaded, relative to the
     *        current directory
     * @exception FileTransferException if unable to start up the data
     *            connection
     * @return the local representation of the downloaded file
     */
    public File downloadFile(String remoteFileName)
            throws FileTransferException {
        return downloadFile(remoteFileName, remoteFileName);
    }

    /**
     * Downloads the remote file with given source and destination filenames.
     *
     * @param localDestination name of downloaded file when naving to localhost
     * @param remoteSource name of the remote file to be downloaded
     * @return the local representation of the downloaded file
     * @exception FileTransferException if unable to start up the data
     *            connection
     * @see #downloadFile(String)
     */
    public synchronized File downloadFile(String localDestination, String remoteSource) throws FileTransferException {

        // The destination is relative to the current local directory, and its missing parent
        // folders are created before the transfer starts.
        File dest = new File(getLocalDirectory(), localDestination);
        boolean errorOccured = false;
        ensureParentDirectory(dest);
        long start = System.currentTimeMillis();
        try {
            currentFile = dest;
            // A start-of-transfer progress event with zero bytes done; the total is the current
            // length of the local file, which is 0 when it does not exist yet.
            fireEvent(new FileTransferProgressEvent(this, currentFile.getName(), getAbsoluteDirectory() + remoteSource, currentFile.getAbsolutePath(), 0, 0, 0, currentFile.length()));
            if (!webdavResource.getMethod(getAbsoluteDirectory() + remoteSource, dest)) {
                throw createException(messages[5] + remoteSource);
            }
        } catch (FileTransferException fte) {
            errorOccured = true;
            throw fte;
        } catch (Exception ex) {
            errorOccured = true;
            throw new FileTransferException(ex.getMessage(), ex);
        } finally {

            // Fired from the finally block, so listeners get exactly one download event per call,
            // success or failure, with the elapsed milliseconds and the error flag.
            fireEvent(new FileTransferDownloadEvent(this, localDestination, getCurrentDirectory() + remoteSource, dest.getAbsolutePath(), dest.length(), System.currentTimeMillis() - start, errorOccured));
        }
        return dest;
    }

    public void downloadToStream(OutputStream outputStream, String remoteSourceFileName)
            throws FileTransferException {

        throw new FileTransferException(messages[19]);
    }

    /**
     * Downloads the entire directory at <i>remoteDirectory</i> to the local
     * machine
     * at the current local working directory (specified via
     * <code>setLocalDirectory</code>).  The directory structure will be
     * reproduced on
     * the local filesystem under the current local working directory.
     *
     * @param remoteDirectory the remote directory to be downloaded.
     * @exception FileTransferException if unable to start up the data
     *            connection
     */
    public void downloadDirectory(String remoteDirectory)
            throws FileTransferException {

        String currentDir = getAbsoluteDirectory();
        changeDirectory(getAbsoluteDirectory() + remoteDirectory);
        File oldLocalDir = getLocalDirectory();
        try {
            String normalizedName = normalizeName(remoteDirectory);
            // When the remote name stands for the current directory, files go straight into the
            // current local directory without a new subfolder.
            if (!normalizedName.equals(currentDirMarker)) {
                setLocalDirectory(createLocalDirectory(normalizedName));
            }
            for (Enumeration e = listFiles(); e.hasMoreElements() && !isAborted();) {
                FileEntry fe = (FileEntry) e.nextElement();
                if (!fe.isDirectory()) {
                    downloadFile(fe.getName());
                } else if (!isMarkerEntry(fe)) {
                    downloadDirectory(fe.getName());
                }
            }
        } finally {
            changeDirectory(currentDir);
            setLocalDirectory(oldLocalDir);
        }
    }

    /**
     * Downloads a whole tree with retries: it lists all remote files once, creates local folders
     * for empty remote directories, then retries the download after each failure by reconnecting.
     * With nRetries = 2, a failing transfer is tried three times: the first two failures reconnect
     * and loop, and the third, with nRetries now 0, throws. The remote and local directories are
     * put back only on success.
     */
    public void downloadDirectory(String remoteDirectory, int nRetries, boolean newer)
            throws FileTransferException {

        String currentDir = getCurrentDirectory();
        changeDirectory(remoteDirectory);
        File oldLocalDir = getLocalDirectory();

        String normalizedName = normalizeName(remoteDirectory);
        if (!normalizedName.equals(currentDirMarker)) {
            setLocalDirectory(createLocalDirectory(normalizedName));
        }
        // The list is built once before the loop; downloadFiles() removes each entry after it is
        // fetched, so a retry goes on with the files that are left instead of starting over.
        Vector files = listFilesRecursive(remoteDirectory);
        createLocalDirectories(collectEmptyRemoteDirectories(remoteDirectory), new File(remoteDirectory));
        String currentRemoteRoot = getCurrentDirectory();
        File currentLocalRoot = getLocalDirectory();
        boolean successful = false;
        // retry after reconnecting until the retries are used up
        do {
            try {
                downloadFiles(currentRemoteRoot, currentLocalRoot, newer, files);
                successful = true;
            } catch (Exception ex) {
                // Checked before decrementing, so nRetries = 0 means one attempt with no
                // reconnect.
                if (nRetries == 0) {
                    throw new FileTransferException(ex.getMessage());
                }
                disconnect();
                connect();
            }
        } while (nRetries-- > 0 && !successful);
        if (successful) {
            changeDirectory(currentDir);
            setLocalDirectory(oldLocalDir);
        }
    }

    /**
     * Consumes the vector from the front: each file is downloaded and only then removed, so after
     * a failure the file that failed is still first and is retried next time. Before each file
     * both directories are set back to the two roots, then changed to the file's relative folder
     * if there is one.
     */
    private void downloadFiles(String currentRemoteRoot, File currentLocalRoot, boolean newer, Vector files)
            throws IOException, FileTransferException {
        final File remoteFile = new File(currentRemoteRoot);

        while (files.size() > 0) {
            if (isAborted()) {
                return;
            }
            changeDirectory(currentRemoteRoot);
            setLocalDirectory(currentLocalRoot);
            final String filename = (String) files.elementAt(0);
            final File file = new File(filename);
            // The folder of the file relative to the remote root; null or empty means the file
            // lies directly in the root.
            final String relativeFileName = FileUtil.relativeDirectory(remoteFile, file);
            if (relativeFileName != null && !(relativeFileName.equals(""))) {
                changeDirectory(relativeFileName);
                setLocalDirectory(createLocalDirectory(relativeFileName));
            }
            downloadFile(file.getName());
            files.remove(0);
        }
    }

    /**
     * Creates, under the current local directory, one folder for each given remote directory,
     * named by its path relative to remoteRoot; entries equal to the root itself give an empty
     * relative path and are skipped.
     */
    private void createLocalDirectories(Vector directories, File remoteRoot)
            throws FileTransferException {

        for (Enumeration e = directories.elements(); e.hasMoreElements();) {
            final String filename = (String) e.nextElement();
            final File file = new File(filename);
            try {
                final String relativeFileName = FileUtil.relativePath(remoteRoot, file, false);
                if (StringUtil.isNotEmpty(relativeFileName)) {
                    createLocalDirectory(relativeFileName);
                }
            } catch (IOException ex) {
                throw new FileTransferException(ex.getMessage());
            }
        }
    }

    /**
     * Returns the absolute paths of every plain file under the local directory, depth first;
     * directories add only what they contain, so an empty directory contributes nothing.
     */
    private Vector listFilesRecursive(File currentLocalRoot) {
        final Vector list = new Vector();
        final File[] files = currentLocalRoot.listFiles();
        for (int i = 0, len = files.length; i < len; i++) {
            final File file = files[i];
            if (file.isDirectory()) {
                list.addAll(listFilesRecursive(file));
            } else {
                list.add(file.getAbsolutePath());
            }
        }
        return list;
    }

    /**
     * Collects the empty remote directories below the current directory.
     */
    private Vector collectEmptyRemoteDirectories(String currentRemoteRoot) throws FileTransferException {
        final Vector result = new Vector();
        if (!currentRemoteRoot.endsWith("")) {
            if (!currentRemoteRoot.endsWith("")) {
                currentRemoteRoot += "";
            }
        }

        for (Enumeration e = listFiles(); e.hasMoreElements();) {
            FileEntry fe = (FileEntry) e.nextElement();
            if (fe.isDirectory()) {
                if (!isMarkerEntry(fe)) {
                    if (isDirectoryEmpty(fe.getName())) {
                        result.add(currentRemoteRoot + fe.getName());
                    } else {
                        final String currentDir = getCurrentDirectory();
                        changeDirectory(fe.getName());
                        result.addAll(collectEmptyRemoteDirectories(currentRemoteRoot + fe.getName()));
                        changeDirectory(currentDir);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the remote paths of all files below the current directory, descending into each
     * subdirectory and changing back afterwards. Paths are built from getCurrentDirectory() at
     * each level, so for a file x inside subdirectory d the entry is the current directory of d
     * followed by x.
     */
    public synchronized Vector listFilesRecursive(String currentRemoteRoot)
            throws FileTransferException {
        final Vector result = new Vector();

        currentRemoteRoot = getCurrentDirectory();
        if (!currentRemoteRoot.endsWith("")) {
            if (!currentRemoteRoot.endsWith("")) {
                currentRemoteRoot += "";
            }
        }

        for (Enumeration e = listFiles(); e.hasMoreElements();) {
            FileEntry fe = (FileEntry) e.nextElement();
            if (fe.isDirectory()) {
                if (!isMarkerEntry(fe)) {
                    final String currentDir = getCurrentDirectory();
                    changeDirectory(fe.getName());
                    result.addAll(listFilesRecursive(currentRemoteRoot));
                    changeDirectory(currentDir);
                }
            } else {
                result.add(currentRemoteRoot + fe.getName());
            }
        }
        return result;
    }

    /**
     * The flag is set even without a connection so bulk loops stop at their next check; with a
     * connection the resource and any in-flight PUT are also interrupted so a running transfer is
     * cut short.
     */
    public void abort() {
        interrupted = true;
        if (!connected) {
            return;
        }
        webdavResource.interrupt();
        if (putMethod != null) {
            putMethod.interrupt();
        }
    }

    public boolean isAborted() {
        return interrupted;
    }

    /**
     * Creates a directory on the current remote system.
     *
     * @param remoteDirectory name of directory to be created
     * @exception FileTransferException if unable to create the directory
     */
    public void makeRemoteDirectoryIfAbsent(String remoteDirectory)
            throws FileTransferException {
        boolean mkdirSuccessful = false;
        if (remoteDirectory.contains("")) {
            throw new FileTransferException(messages[28]);
        }
        try {
            mkdirSuccessful = webdavResource.mkcolMethod(getAbsoluteDirectory() + remoteDirectory);
            if (!mkdirSuccessful) {
                throw createException(messages[27] + remoteDirectory);
            }

            fireEvent(new FileTransferCreateDirEvent(this, remoteDirectory, getCurrentDirectory()));
        } catch (FileTransferException fte) {
            throw fte;
        } catch (Exception ex) {
            throw new FileTransferException(ex.getMessage());
        }
    }

    /**
     * Creates a directory complete path on the current remote system.
     *
     * @param remotePath name of directory to be created
     * @exception FileTransferException if unable to create the directory
     */
    public void createDirectories(String remotePath)
            throws FileTransferException {
        // Walks the path one segment at a time from the current directory, entering each existing
        // segment and creating the missing ones, and ends back in the starting directory. A path
        // that begins with the current absolute directory has that prefix removed first, so both
        // relative and absolute forms work.
        String startDirectory = getAbsoluteDirectory();

        if (remotePath.indexOf(startDirectory) == 0) {
            remotePath = remotePath.substring(startDirectory.length());
        }

        StringTokenizer segments = new StringTokenizer(remotePath, "");
        while (segments.hasMoreElements()) {
            String dir = (String) segments.nextElement();

            String previousDirectory = getAbsoluteDirectory();
            try {
                changeDirectory(getAbsoluteDirectory() + dir + "");
            } catch (FileTransferException ex) {
                changeDirectory(previousDirectory);
                makeRemoteDirectoryIfAbsent(dir);
                changeDirectory(getAbsoluteDirectory() + dir);
            }
        }
        changeDirectory(startDirectory);
    }

    /**
     * Returns a local representation of a remote file. Creates directories on
     * local machine if not present.
     *
     * @param relativeFileName name of remote file
     * @return File representing the file
     */
    public File createLocalDirectory(String relativeFileName) {
        // Only the last level is created with mkdir() after ensureParentDirectory() has made the
        // parents; an existing file or folder of that name is returned unchanged.
        File newFile = new File(getLocalDirectory(), relativeFileName);
        ensureParentDirectory(newFile);
        if (!newFile.exists()) {
            newFile.mkdir();
        }
        return newFile;
    }

    /**
     * Downloads all the entries that are returned via an enumeration.
     *
     * @param newFiles an enumeration of remote file names
     * @exception FileTransferException if unable to download a file
     */
    public void downloadFileList(Enumeration newFiles)
            throws FileTransferException {
        // Stops at the first name once the abort flag is set; each element is turned into a name
        // with toString() and downloaded into the current local directory.
        for (; !isAborted() && newFiles.hasMoreElements();) {
            final String filename = newFiles.nextElement().toString();
            if (filename != null) {
                downloadFile(filename);
            }
        }
    }

    /**
     * Downloads all the files on the server that match a certain filemask.
     *
     * @param fileMask the filemask to match
     * @exception FileTransferException if unable to download a file
     */
    public synchronized void downloadMatching(String fileMask)
            throws FileTransferException {
        // Only plain files of the current remote directory that the mask accepts are downloaded;
        // subdirectories are never entered.
        FileFilter2 filter = getFilter(fileMask);

        for (Enumeration e = listFiles(); !isAborted() && e.hasMoreElements();) {
            FileEntry fe = (FileEntry) e.nextElement();
            String name = fe.getName();
            if (!fe.isDirectory() && filter.accept(name)) {
                downloadFile(name);
            }
        }
    }

    /**
     * Uploads all the entries that are returned via an enumeration.
     *
     * @param newFiles an enumeration of local file names
     * @exception FileTransferException if unable to upload a file
     */
    public void uploadFileList(Enumeration newFiles)
            throws FileTransferException {
        // Each element must be a String naming a file relative to the current local directory; a
        // ClassCastException ends the loop for anything else.
        for (; !isAborted() && newFiles.hasMoreElements();) {
            final String filename = (String) newFiles.nextElement();
            if (filename != null) {
                uploadFile(filename);
            }
        }
    }

    /**
     * Uploads all the local files that match a certain filemask.
     *
     * @param fileMask the filemask to match
     * @exception FileTransferException if unable to upload a file
     */
    public synchronized void uploadMatching(String fileMask)
            throws FileTransferException {
        FileFilter2 filter = getFilter(fileMask);

        // Matching directories are uploaded too, since uploadFile(File) passes them to
        // uploadDirectory().
        File[] flist = getLocalDirectory().listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (isAborted()) {
                return;
            }
            if (filter.accept(flist[i].getName())) {
                uploadFile(flist[i]);
            }
        }
    }

    /**
     * Called by the WebDAV library during a transfer; it reads currentFile, so it relies on the
     * running transfer method having set that field first.
     */
    public void progress(WebdavProgressEvent webdavProgressEvent) {
        fireEvent(new FileTransferProgressEvent(this, webdavProgressEvent.getFileName(), webdavProgressEvent.getPath(), currentFile.getAbsolutePath(), 0, webdavProgressEvent.getBytes(), webdavProgressEvent.getBytes(), webdavProgressEvent.getTotalBytes()));
    }

    public void removeListener(FileTransferListener listener) {
        listeners.remove(listener);
    }

    /**
     * Renames a file on the remote filesystem. This is a synchronous command.
     *
     * @param oldName the remote pathname of file to be renamed/moved
     * @param newName the remote pathname to rename/move the file to
     * @exception FileTransferException if unable to rename the file
     */
    public synchronized void renameRemoteFile(String oldName, String newName)
            throws FileTransferException {
        // Both names are taken relative to the current directory.
        String checkedOldName = getAbsoluteDirectory() + oldName;
        String checkedNewName = getAbsoluteDirectory() + newName;

        try {
            // If the old name belongs to a collection in the listing, the trailing literal is
            // added to both names before the MOVE; the search stops at the first match.
            for (WebdavResource checkedResource : webdavResource.listWebdavResources()) {
                if (checkedResource.getName().equals(checkedOldName)) {

                    if (checkedResource.isCollection()) {
                        checkedOldName += "";
                        checkedNewName += "";
                    }
                    break;
                }
            }
            if (!webdavResource.moveMethod(checkedOldName, checkedNewName)) {
                throw createException(messages[4] + oldName);
            }

            fireEvent(new FileTransferRenameFileEvent(this, oldName, newName, getCurrentDirectory()));
        } catch (FileTransferException fte) {
            throw fte;
        } catch (Exception ex) {
            throw new FileTransferException(ex.getMessage());
        }
    }

    /**
     * Resets the flag set by abort(); until this runs every bulk loop in this object returns at
     * its first check.
     */
    public void clearAbort() {
        interrupted = false;
    }

    public void onResponse(FileTransferResponseEvent event) {
    }

    public void resumeDownload(String remoteFileName, long offset)
            throws FileTransferException {
        resumeDownloadTo(remoteFileName, remoteFileName, offset);
    }

    /**
     * Downloads the byte range from offset to the last byte into the local file, using the remote
     * size read first. For size 100, an offset of 99 fetches one byte, while offset 100 or more
     * returns at once, still firing the download event from the finally block. When abort() set
     * the interrupted flag, a failure ends quietly without the error flag, so the partial file is
     * kept for a later resume.
     */
    public void resumeDownloadTo(String localDestination, String remoteSource, long offset)
            throws FileTransferException {
        boolean errorOccured = false;
        File dest = new File(getLocalDirectory(), localDestination);
        currentFile = dest;
        long size = getRemoteFileSize(remoteSource);
        long start = System.currentTimeMillis();
        try {
            if (offset > size - 1) {
                return;
            }
            if (!webdavResource.getMethod(getAbsoluteDirectory() + remoteSource, dest, offset, size - 1, size)) {
                throw createException(messages[5] + remoteSource);
            }
        } catch (FileTransferException fte) {
            // an interrupted transfer ends quietly
            if (interrupted) {
                return;
            }
            errorOccured = true;
            throw fte;
        } catch (Exception ex) {
            if (interrupted) {
                return;
            }
            errorOccured = true;
            throw new FileTransferException(ex.getMessage(), ex);
        } finally {

            fireEvent(new FileTransferDownloadEvent(this, localDestination, getCurrentDirectory() + remoteSource, dest.getAbsolutePath(), size, System.currentTimeMillis() - start, errorOccured));
            // Only an empty file left by a failed transfer is removed; a partial file with data is
            // kept.
            if (errorOccured && dest.length() == 0) {
                dest.delete();
            }
        }
    }

    /**
     * Uploads the byte range from offset to the end of the file under the file's own name in the
     * current directory. For a file of 10 bytes, offset 9 sends one byte and offset 10 returns at
     * once; an empty file always returns, and these early returns fire no event.
     */
    public void uploadFromOffset(File file, long offset) throws FileTransferException {
        if (offset > file.length() - 1) {
            return;
        }
        boolean errorOccured = false;
        final String filename;
        filename = file.getName();
        long start = System.currentTimeMillis();
        try {
            currentFile = file;
            if (!webdavResource.putMethod(getAbsoluteDirectory() + filename, file, offset, file.length() - 1, file.length())) {
                throw createException(messages[3] + filename);
            }
        } catch (FileTransferException fte) {
            errorOccured = true;
            throw fte;
        } catch (Exception ex) {
            errorOccured = true;
            throw new FileTransferException(ex.getMessage());
        } finally {

            // A failed upload reports size -1 to listeners instead of the file length.
            fireEvent(new FileTransferUploadEvent(this, file.getName(), getCurrentDirectory() + filename, file.getAbsolutePath(), errorOccured ? -1 : file.length(), System.currentTimeMillis() - start));
        }
    }

    public void uploadFromOffset(String filename, long offset) throws FileTransferException {
        uploadFromOffset(new File(filename), offset);
    }

    /**
     * PUTs the whole array to the name in the current directory and fires one upload event
     * whatever the outcome, with size -1 on failure and an empty local path.
     */
    public void uploadBytes(byte[] data, String filename) throws FileTransferException {
        boolean errorOccured = false;
        long start = System.currentTimeMillis();
        try {
            if (!webdavResource.putMethod(getAbsoluteDirectory() + filename, data)) {
                throw createException(messages[12]);
            }
        } catch (FileTransferException e) {
            errorOccured = true;
            throw e;
        } catch (Exception e) {
            errorOccured = true;
            throw new FileTransferException(e);
        } finally {
            fireEvent(new FileTransferUploadEvent(this, filename, getCurrentDirectory(), "", errorOccured ? -1 : data.length, System.currentTimeMillis() - start));
        }
    }

    /**
     * The streamed flag has no effect here; both overloads send the array in one request.
     */
    public void uploadBytes(byte[] data, String filename, boolean streamed)
            throws FileTransferException {
        uploadBytes(data, filename);
    }

    public synchronized void uploadFile(File localSource) throws FileTransferException {
        uploadFile(localSource, false);
    }

    public synchronized void uploadFile(String filename) throws FileTransferException {
        uploadFile(filename, false);
    }

    public synchronized void uploadFile(String filename, boolean newer) throws FileTransferException {
        uploadFile(filename, filename, newer);
    }

    public void uploadFileAs(String localSource, String remoteDestination)
            throws FileTransferException {
        uploadFile(localSource, remoteDestination, false);
    }

    /**
     * The local source is relative to the current local directory while the remote destination is
     * relative to the current remote directory.
     */
    public synchronized void uploadFile(String localSource, String remoteDestination,
            boolean newer)
            throws FileTransferException {
        final File file = new File(getLocalDirectory(), localSource);
        uploadFileTo(file, remoteDestination, newer);
    }

    public synchronized void uploadFile(File localSource, boolean newer) throws FileTransferException {
        uploadFileTo(localSource, localSource.getName(), newer);
    }

    public synchronized void uploadFile(File localSource, String remoteDestination)
            throws FileTransferException {
        uploadFileTo(localSource, remoteDestination, false);
    }

    /**
     * Uploads one local file with a ProgressPutMethod built here, or hands a directory to
     * uploadDirectory(). The request carries headers taken from the message table, the content
     * type of the current resource and the file length, with spaces in the path replaced. Progress
     * reaches listeners through a WebDavProgressListener, and any status outside 200 to 299 fails
     * the upload. The input stream is always closed and one upload event is always fired in the
     * finally block.
     */
    public synchronized void uploadFileTo(File localSource, String remoteDestination, boolean newer) throws FileTransferException {
        if (localSource.isDirectory()) {
            // A directory upload uses uploadDirectory(File), so remoteDestination and newer are
            // not used in this case.
            uploadDirectory(localSource);
            return;
        }
        boolean errorOccured = false;
        long start = System.currentTimeMillis();
        FileInputStream inputStream = null;
        try {
            currentFile = localSource;
            String name = getAbsoluteDirectory() + remoteDestination;

            fireEvent(new FileTransferProgressEvent(this, currentFile.getName(), name, currentFile.getAbsolutePath(), 0, 0, 0, currentFile.length()));

            // Kept in the field so abort() can interrupt this request while it runs.
            putMethod = new ProgressPutMethod(url);
            putMethod.setUseExpectHeader(true);
            putMethod.setRequestHeader(messages[24], webdavResource.getGetContentType());
            putMethod.setRequestHeader(messages[26], Long.toString(currentFile.length()));
            putMethod.setRequestHeader(messages[23], messages[22]);
            // The content length given here is -1, while the length itself is already in one of
            // the headers set above.
            putMethod.setRequestContentLength(-1);
            inputStream = new FileInputStream(localSource);
            putMethod.setRequestBody(inputStream);
            putMethod.setPath(name.replaceAll(" ", messages[21]));
            putMethod.addProgressListener(new WebDavProgressListener(this, name));
            // Runs the request on the resource's own session, so it uses the same connection and
            // credentials as the other calls.
            int rc = webdavResource.executeHttpRequestMethod(webdavResource.retrieveSessionInstance(), putMethod);
            if ((rc < 200) || (rc >= 300)) {
                throw createException(messages[3] + localSource.getName() + messages[25] + rc + "");
            }
        } catch (Exception e) {
            errorOccured = true;
            throw new FileTransferException(e.getMessage(), e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                }
            }
            fireEvent(new FileTransferUploadEvent(this, localSource.getName(), getCurrentDirectory() + remoteDestination, localSource.getAbsolutePath(), errorOccured ? -1 : localSource.length(), System.currentTimeMillis() - start));
        }
    }

    /**
     * Uploads the file under a temporary name built from the given suffix and
     * then replaces the remote file with it.
     */
    public void uploadNamed(String filename, File file) throws FileTransferException {
        final String dest;
        if (StringUtil.isNotEmpty(filename)) {
            if (filename.startsWith("")) {
                dest = file.getName() + filename;
            } else {
                dest = file.getName() + "" + filename;
            }
            uploadFile(file, dest);
            if (!isAborted()) {
                final String name = file.getName();
                try {
                    deleteRemoteFile(name);
                } catch (FileTransferException ex) {
                }
                renameRemoteFile(dest, name);
            }
        } else {
            uploadFile(file, false);
        }
    }

    /**
     * Passing null as the name suffix means each file goes straight to its own name.
     */
    public void uploadDirectory(File localDirectory)
            throws FileTransferException {
        uploadDirectory(localDirectory, null);
    }

    /**
     * Creates a remote directory named after the local one, ignoring the failure when it already
     * exists, and uploads the local tree into it recursively. Files go through uploadNamed() with
     * the given suffix, and marker names are skipped. The finally block puts back the remote and
     * local directories.
     */
    public void uploadDirectory(File localDirectory, String filename)
            throws FileTransferException {
        Check.isTrue((localDirectory.exists() ? localDirectory.isDirectory() : false), messages[0] + localDirectory.getAbsolutePath());

        try {
            makeRemoteDirectoryIfAbsent(localDirectory.getName());
        } catch (FileTransferException ex) {
        }
        String oldRemoteDir = getAbsoluteDirectory();
        File oldLocalDir = null;
        try {
            changeDirectory(getAbsoluteDirectory() + localDirectory.getName() + "");
            oldLocalDir = getLocalDirectory();
            setLocalDirectory(localDirectory);

            for (Enumeration e = listLocalFiles(); !isAborted() && e.hasMoreElements();) {
                final File nextFile = (File) e.nextElement();
                if (nextFile.isFile()) {
                    uploadNamed(filename, nextFile);
                } else if (!isDirectoryMarker(nextFile)) {
                    uploadDirectory(nextFile, filename);
                }
            }
        } finally {
            changeDirectory(oldRemoteDir);
            setLocalDirectory(oldLocalDir);
        }
    }

    /**
     * Uploads a local tree with retries: the remote directory is made, all remote subdirectories
     * are created first, and then the list of local files is uploaded, reconnecting after each
     * failure. With nRetries = 1 a failing upload is tried twice before the second failure throws.
     * The entry list is not consumed, so each retry uploads every entry again from the start, and
     * the directories are put back only on success.
     */
    public void uploadDirectory(File localDirectory, int nRetries, boolean mirror, String filename)
            throws FileTransferException {
        Check.isTrue((localDirectory.exists() ? localDirectory.isDirectory() : false), messages[0] + localDirectory.getAbsolutePath());

        try {
            makeRemoteDirectoryIfAbsent(localDirectory.getName());
        } catch (FileTransferException ex) {
        }
        final String currentRemoteRoot = getCurrentDirectory();
        changeDirectory(localDirectory.getName());
        final File currentLocalRoot = getLocalDirectory();
        setLocalDirectory(localDirectory);
        // Holds the absolute paths of plain files only; empty local directories are covered by the
        // createRemoteDirectories() call below.
        Vector entries = listFilesRecursive(localDirectory);
        String baseRemoteDirectory = getCurrentDirectory();
        createRemoteDirectories(FileUtil.listDirectories(localDirectory), localDirectory);
        boolean successful = false;
        // retry after reconnecting until the retries are used up
        do {
            try {
                uploadEntriesIn(entries, baseRemoteDirectory, localDirectory, filename, mirror);
                successful = true;
            } catch (Exception ex) {
                if (nRetries == 0) {
                    throw new FileTransferException(ex.getMessage());
                }
                disconnect();
                connect();
            }
        } while (nRetries-- > 0 && !successful);
        if (successful) {
            this.changeDirectory(currentRemoteRoot);
            this.setLocalDirectory(currentLocalRoot);
        }
    }

    /**
     * For each file the remote directory is set back to the base, then moved to the file's
     * relative folder: the first time a folder is seen it is created as needed with
     * ensureRemoteDirectory(), and later it is only entered. The mirror flag is passed in but not
     * read by this loop.
     */
    private void uploadEntriesIn(Vector entries, String baseRemoteDirectory, File localDirectory, String filename, boolean mirror)
            throws FileTransferException, IOException {
        Vector directories = new Vector();
        for (Iterator it = entries.iterator(); !isAborted() && it.hasNext();) {
            final String filePath = (String) it.next();
            final File file = new File(filePath);
            changeDirectory(baseRemoteDirectory);
            final String relativeFileName = FileUtil.relativeDirectory(localDirectory, file);
            if (StringUtil.isNotEmpty(relativeFileName)) {
                if (addIfUnrelated(directories, relativeFileName)) {
                    ensureRemoteDirectory(relativeFileName);
                } else {
                    changeDirectory(relativeFileName);
                }
            }
            if (file.isFile()) {
                uploadNamed(filename, file);
            }
        }
    }

    /**
     * Adds the entry unless an entry with the same name and parent is
     * already listed.
     */
    private boolean addIfUnrelated(Vector entries, String entry) {
        final File file = new File(entry);
        final String parent = file.getParent();
        for (Iterator it = entries.iterator(); it.hasNext();) {
            final File file2 = new File((String) it.next());
            final String parent2 = file2.getParent();
            if (file.getName().equals(file2.getName())) {
                if ((parent2 == null) && (parent == null)) {
                    return false;
                }
                if (parent2 != null && parent2.equals(parent)) {
                    return false;
                }
            }
        }
        entries.add(entry);
        return true;
    }

    /**
     * Creates every given local directory on the server, relative to localRootDir and below the
     * current remote directory, going back to that directory after each one so the next relative
     * path starts from the same place.
     */
    private void createRemoteDirectories(Vector newFiles, File localRootDir)
            throws FileTransferException {
        try {
            Enumeration e1 = newFiles.elements();
            String baseRemoteDirectory = getCurrentDirectory();
            if (!baseRemoteDirectory.endsWith("")) {
                if (!baseRemoteDirectory.endsWith("")) {
                    baseRemoteDirectory += "";
                }
            }
            while (e1.hasMoreElements()) {
                final File file = new File((String) e1.nextElement());
                final String relativeFileName = FileUtil.relativePath(localRootDir, file, false);
                ensureRemoteDirectory(relativeFileName);
                changeDirectory(baseRemoteDirectory);
            }
        } catch (IOException ex) {
            throw new FileTransferException(ex.getMessage());
        }
    }

    /**
     * Handles the parent first by recursion, so for "a/b/c" it makes and enters a, then b, then c,
     * and finishes inside c. A failed create is ignored on the assumption that the folder exists,
     * but a failed change into it still throws.
     */
    private void ensureRemoteDirectory(String relativeFileName)
            throws FileTransferException {
        File entry = new File(relativeFileName);
        String parentPath = entry.getParent();
        if (parentPath != null) {
            ensureRemoteDirectory(entry.getParent());
        }
        String childName = entry.getName();
        try {
            makeRemoteDirectoryIfAbsent(childName);
        } catch (FileTransferException fte) {
        }
        changeDirectory(childName);
    }

    /**
     * Uses find(), so the name matches when any part of it matches the pattern; an invalid pattern
     * becomes a FileTransferException. The pattern is compiled again on each call.
     */
    private static boolean matchesRegex(String name, String regex)
            throws FileTransferException {
        try {
            return Pattern.compile(regex).matcher(name).find();
        } catch (Exception ex) {
            throw new FileTransferException(ex.getMessage());
        }
    }

    /**
     * Matching directories go through deleteRemoteDirectory(), which only removes empty ones, so a
     * non-empty match throws and stops the loop.
     */
    public synchronized void deleteMatching(String filenameRegex)
            throws FileTransferException {
        for (Enumeration e1 = listFiles(); !isAborted() && e1.hasMoreElements();) {
            FileEntry fe = (FileEntry) e1.nextElement();
            String name = fe.getName();
            if (matchesRegex(name, filenameRegex)) {
                if (fe.isDirectory()) {
                    deleteRemoteDirectory(name);
                } else {
                    deleteRemoteFile(name);
                }
            }
        }
    }

    /**
     * Uploads the local file under a name that is unique in the current
     * remote directory.
     *
     * @param filename path of the local file
     * @exception FileTransferException if unable to upload the file
     * @return the remote name used
     */
    public String uploadFileCopy(String filename)
            throws FileTransferException {
        // Reads the file at the given local path, which is not resolved against the current local
        // directory.
        return uploadStreamFrom(new File(filename));
    }

    /**
     * Uploads the local file under a name that is unique in the current
     * remote directory.
     *
     * @param readFrom the local file
     * @exception FileTransferException if unable to upload the file
     * @return the remote name used
     */
    public String uploadStreamFrom(File readFrom) throws FileTransferException {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(readFrom);
            return uploadStream(fis, readFrom.getName());
        } catch (Exception ex) {
            throw new FileTransferException(ex.getMessage());
        } finally {
            // The file stream is closed here whether or not the upload succeeded.
            StreamUtil.closeQuietly(fis);
        }
    }

    /**
     * Uploads the stream to a name built from the template that uniqueName() reports as unused in
     * the current directory, and returns that name. The upload event from the finally block always
     * reports size 0, and fires on failure too.
     */
    public synchronized String uploadStream(InputStream source, String remoteFileNameTemplate) throws FileTransferException {
        long start = System.currentTimeMillis();
        String name = remoteFileNameTemplate;
        try {
            name = uniqueName(remoteFileNameTemplate);

            if (!webdavResource.putMethod(getAbsoluteDirectory() + name, source)) {
                throw createException(messages[3] + name);
            }
        } catch (FileTransferException fte) {
            throw fte;
        } catch (Exception ex) {
            throw new FileTransferException(ex.getMessage());
        } finally {
            fireEvent(new FileTransferUploadEvent(this, name, getCurrentDirectory(), "", 0, System.currentTimeMillis() - start));
        }
        return name;
    }

    /**
     * Prefixes basePath to the caller-facing directory and drops leading characters one at a time
     * for as long as the path starts with messages[18].
     */
    public String getAbsoluteDirectory() {
        String currentPath = basePath + getCurrentDirectory();
        while (currentPath.startsWith(messages[18])) {
            currentPath = currentPath.substring(1, currentPath.length());
        }
        return currentPath;
    }

    /**
     * Returns true for local names equal to one of the marker strings; uploadDirectory() uses it
     * to skip such entries instead of recursing into them.
     */
    private static boolean isDirectoryMarker(File file) {
        final String name = file.getName();
        if (name.equals("") || name.equals(currentDirMarker) || name.equals(EMPTY_PATH)) {
            return true;
        }
        return false;
    }

    /**
     * Same test as isDirectoryMarker() but on a remote FileEntry, used by the listing and
     * recursion methods to skip marker entries.
     */
    private static boolean isMarkerEntry(FileEntry fe) {
        final String name = fe.getName();
        if (name.equals("") || name.equals(currentDirMarker) || name.equals(EMPTY_PATH)) {
            return true;
        }
        return false;
    }

    /**
     * Reduces a directory argument to its last name segment: trims it, removes one trailing
     * separator character, then keeps what follows the last separator; values equal to the marker
     * strings come back after trimming only.
     */
    private String normalizeName(String remoteDirectory) {
        String normalizedName = remoteDirectory.trim();
        if (normalizedName.equals("") || normalizedName.equals(EMPTY_PATH)) {
            return normalizedName;
        }
        if (normalizedName.endsWith("")) {
            normalizedName = normalizedName.substring(0, normalizedName.length() - 1);
        } else if (normalizedName.endsWith("")) {
            normalizedName = normalizedName.substring(0, normalizedName.length() - 1);
        }
        if (normalizedName.contains("")) {
            return normalizedName.substring(normalizedName.lastIndexOf("") + 1);
        }
        if (normalizedName.contains("")) {
            return normalizedName.substring(normalizedName.lastIndexOf("") + 1);
        }
        return normalizedName;
    }

    /**
     * Enters the directory, returns false at the first entry that is not a marker entry, and true
     * when none is found. The finally block returns to the starting directory even on the early
     * return.
     */
    private boolean isDirectoryEmpty(String remoteDirectory)
            throws FileTransferException {
        final String currentDir = getAbsoluteDirectory();
        changeDirectory(currentDir + remoteDirectory);
        try {
            for (Enumeration e1 = listFiles(""); e1.hasMoreElements();) {
                FileEntry fe = (FileEntry) e1.nextElement();
                if (!isMarkerEntry(fe)) {
                    return false;
                }
            }
            return true;
        } finally {
            changeDirectory(currentDir);
        }
    }

    private String joinPath(String[] fields) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                buffer.append(messages[20]);
            }
            buffer.append(fields[i]);
        }
        return buffer.toString();
    }

    /**
     * Builds desiredName followed by counter and returns it when no entry in the list has that
     * name; on a clash it recurses to try again.
     */
    private String findUniqueName(String desiredName, List files, String counter) {
        String newName = desiredName + counter;
        for (Iterator i = files.iterator(); i.hasNext();) {
            if (((FileEntry) i.next()).getName().equals(newName)) {
                if (StringUtil.isNotEmpty(counter)) {
                    int value = Integer.parseInt(counter);
                    value++;
                    newName = findUniqueName(desiredName, files, Integer.toString(value));
                } else {
                    newName = findUniqueName(desiredName, files, "");
                }
                break;
            }
        }
        return newName;
    }

    /**
     * The list comes from listFiles() with desiredName as mask, so only names the filter accepts
     * are checked for a clash.
     */
    private String uniqueName(String desiredName) throws FileTransferException {
        return findUniqueName(desiredName, Collections.list(listFiles(desiredName)), "");
    }

    /**
     * Creates missing ancestor folders from the top down, since each level recurses before its own
     * mkdir(); folders that exist end the recursion.
     */
    private void ensureParentDirectory(File newFile) {
        File parentFile = new File(newFile.getParent());
        if (!parentFile.exists()) {
            ensureParentDirectory(parentFile);
            parentFile.mkdir();
        }
    }

    /**
     * Copies name, collection flag, content length and last-modified time into a FileEntry, using
     * only the last segment of the resource name.
     */
    private FileEntry toFileEntry(WebdavResource resource) {
        FileEntry fe = new FileEntry();
        fe.setName(lastSegment(resource.getName()));
        fe.setDirectory(resource.isCollection());
        fe.setSize(resource.getGetContentLength());
        fe.setDate(new Date(resource.getGetLastModified()));
        return fe;
    }

    /**
     * Returns the last element of the split path, or an empty string when the split gives no
     * elements.
     */
    private String lastSegment(String resourcePath) {
        String[] nameElements = StringUtil.split(resourcePath, "", false);
        return nameElements.length > 0 ? nameElements[nameElements.length - 1] : "";
    }

    /**
     * Enters the target directory, which fails when it does not exist, and when deleteNonEmpty is
     * set deletes every file and recurses into every non-marker subdirectory. The finally block
     * then goes back to the starting directory. In recursive mode the directory itself is deleted
     * last unless its name is one of the marker strings; otherwise the directory must be empty or
     * a "Folder not empty" exception is thrown.
     */
    private void deleteTree(String remotePath, boolean deleteNonEmpty) throws FileTransferException {
        final String currentDir = getAbsoluteDirectory();
        try {
            if (remotePath.endsWith("")) {
                remotePath = remotePath.substring(0, remotePath.length() - 1);
            }
            changeDirectory(getAbsoluteDirectory() + remotePath + "");
            for (Enumeration e1 = listFiles(""); e1.hasMoreElements();) {
                FileEntry fe = (FileEntry) e1.nextElement();
                if (!fe.isDirectory() && deleteNonEmpty) {
                    deleteRemoteFile(fe.getName());
                } else if (deleteNonEmpty) {
                    if (!isMarkerEntry(fe)) {
                        deleteTree(fe.getName(), deleteNonEmpty);
                    }
                }
            }
        } finally {
            changeDirectory(currentDir);
        }

        if (deleteNonEmpty) {
            if (!remotePath.equals(EMPTY_PATH) && !remotePath.equals(currentDirMarker)) {
                deleteRemoteFile(remotePath + "");
            }
            return;
        }
        if (!isDirectoryEmpty(remotePath)) {
            throw new FileTransferException("Folder not empty: " + remotePath);
        }
        deleteRemoteFile(remotePath);
    }

    /**
     * A null or empty mask gives an AcceptAllFilter; any error the factory raises for a bad mask
     * becomes a FileTransferException.
     */
    private FileFilter2 getFilter(String fileMask) throws FileTransferException {
        try {
            return (StringUtil.isNotEmpty(fileMask)) ? filterFactory.create(fileMask)
                    : new AcceptAllFilter();
        } catch (Exception ex) {
            throw new FileTransferException(ex);
        }
    }

    private void connectWebdav()
            throws Exception {
        HttpURL httpurl = buildUrl();
        // Credentials are set on the URL only when a user name is given, so anonymous connections
        // carry no user info.
        if (StringUtil.isNotEmpty(username)) {
            httpurl.setUserinfo(username, password);
        }

        this.webdavResource = new ResumableWebdavResource(httpurl);
    }

    /**
     * Chooses HttpsURL or HttpURL by a case-insensitive prefix check of the URL against two
     * message texts, checking messages[17] first; any other prefix throws a URIException naming
     * the URL.
     */
    private HttpURL buildUrl() throws URIException {
        HttpURL httpurl = null;
        if (url.toLowerCase().startsWith(messages[17])) {
            httpurl = new HttpsURL(url);
        } else if (url.toLowerCase().startsWith(messages[16])) {
            httpurl = new HttpURL(url);
        } else {
            throw new URIException(messages[15] + url);
        }
        return httpurl;
    }

    /**
     * Returns, and does not throw, the exception for the caller to throw: a TransferStateException
     * when the resource's last status was 403 Forbidden, otherwise a plain FileTransferException.
     */
    private FileTransferException createException(String msg)
            throws FileTransferException {
        if (HttpURLConnection.HTTP_FORBIDDEN == webdavResource.getStatusCode()) {
            return new TransferStateException(msg);
        } else {
            return new FileTransferException(msg);
        }
    }

    public void downloadDirectoryWithRetries(String remoteDirectory, int nRetries, boolean newer, int threads)
            throws FileTransferException {
        downloadDirectoryInParts(threads, remoteDirectory, nRetries, newer);
    }

    /**
     * Counts the files found by listFilesRecursive() below the given directory and goes back to
     * the previous directory in the finally block.
     */
    public synchronized int countFiles(String currentDir) throws FileTransferException {
        int nrFiles = 0;
        final String oldRemoteDir = getCurrentDirectory();
        try {
            changeDirectory(currentDir);
            nrFiles = listFilesRecursive("").size();
        } finally {
            changeDirectory(oldRemoteDir);
        }
        return nrFiles;
    }

    /**
     * Adds up the sizes of all files below the given directory, with one size request per file,
     * and goes back to the previous directory in the finally block.
     */
    public synchronized long getDirectorySize(String currentDir) throws FileTransferException {
        long totalSize = 0;
        final String oldRemoteDir = getCurrentDirectory();
        try {
            changeDirectory(currentDir);
            Vector files = listFilesRecursive("");
            for (int i = 0; i < files.size(); i++) {
                totalSize += getRemoteFileSize(files.elementAt(i).toString());
            }
        } finally {
            changeDirectory(oldRemoteDir);
        }
        return totalSize;
    }

    /**
     * Splits a recursive download over the given number of threads. 0 or 1 thread falls back to
     * the single-threaded retry download, and a negative count throws. Setup matches that method:
     * local folder, file list and empty remote directories are prepared once, and each failed
     * attempt stops all download threads before reconnecting, with the same count of attempts.
     */
    public void downloadDirectoryInParts(int threads, String currentRemoteRoot, int nRetries, boolean newer) throws FileTransferException {
        if ((threads == 0) || (threads == 1)) {
            downloadDirectory(currentRemoteRoot, nRetries, newer);
            return;
        }
        if (threads < 0) {
            throw new FileTransferException(messages[8] + threads + messages[9]);
        }
        final String oldRemoteDir = getCurrentDirectory();
        changeDirectory(currentRemoteRoot);
        File oldLocalDir = getLocalDirectory();

        String normalizedName = normalizeName(currentRemoteRoot);
        if (!normalizedName.equals(currentDirMarker)) {
            setLocalDirectory(createLocalDirectory(normalizedName));
        }

        Vector files = listFilesRecursive(currentRemoteRoot);

        createLocalDirectories(collectEmptyRemoteDirectories(currentRemoteRoot), new File(currentRemoteRoot));
        String remoteRoot = getCurrentDirectory();

        File currentLocalRoot = getLocalDirectory();

        boolean successful = false;
        // retry after reconnecting until the retries are used up
        do {
            try {
                downloadInThreads(threads, remoteRoot, currentLocalRoot, newer, files);
                successful = true;
            } catch (Exception ex) {
                stopDownloads();
                if (nRetries == 0) {
                    throw new FileTransferException(ex.getMessage());
                }
                disconnect();
                connect();
            }
        } while (nRetries-- > 0 && !successful);
        if (successful) {
            changeDirectory(oldRemoteDir);
            setLocalDirectory(oldLocalDir);
        }
    }

    /**
     * Spreads the files round-robin over one list per thread, starts one DirectoryDownloadThread
     * for each non-empty list and waits for all of them. With 5 files and 2 threads the first list
     * gets files 0, 2 and 4 and the second gets 1 and 3; with more threads than files the extra
     * empty lists start no thread. Each file path is recorded in downloadThreadsByPath so one
     * file's worker can be stopped on its own.
     */
    private void downloadInThreads(int threads, String currentRemoteRoot,
            File currentLocalRoot, boolean newer, Vector files)
            throws IOException, FileTransferException {

        downloadThreads.clear();

        int nrFiles = files.size();
        int nrThreads = threads;
        Vector lists = new Vector();
        for (int i = 0; i < nrThreads; i++) {
            lists.add(new Vector());
        }
        int j = 0;

        // distribute the files round-robin over the per-thread lists
        for (int i = 0; i < nrFiles; i++) {
            // Wraps the index back to the first list once it passes the last one, which gives the
            // round-robin order.
            if (j >= lists.size()) {
                j = 0;
            }
            Vector v = (Vector) lists.get(j);
            v.add(files.get(i));
            lists.setElementAt(v, j++);
        }

        for (int i = 0; i < lists.size(); i++) {
            Vector partialList = (Vector) lists.get(i);
            if (partialList.size() != 0) {

                DirectoryDownloadThread dt = new DirectoryDownloadThread(this, this, partialList, currentRemoteRoot, this.localDirectory);
                downloadThreads.add(dt);
                for (int x = 0; x < partialList.size(); x++) {
                    downloadThreadsByPath.put(partialList.get(x).toString(), dt);
                }
            }
        }

        for (int i = 0; i < downloadThreads.size(); i++) {
            ((DirectoryDownloadThread) downloadThreads.get(i)).start();
        }

        // wait for every thread to finish, cancelling them once interrupted
        for (int i = 0; i < downloadThreads.size(); i++) {
            DirectoryDownloadThread dt = (DirectoryDownloadThread) downloadThreads.get(i);
            if (isAborted() == true) {
                dt.cancel();
            }
            if (dt.isRunning() == true) {
                try {
                    Thread.sleep(100);
                } catch (Exception e1) {
                }
                i--;
            }
        }

    }

    /**
     * Looks up the thread that holds the file with the given path and calls abort() on that thread
     * alone.
     */
    public void stopDownloadThread(String path) {
        DirectoryDownloadThread dt = downloadThreadsByPath.get(path);
        dt.abort();
    }

    public void stopUploadThread(String path) {
        DirectoryUploadThread ut = uploadThreadsByPath.get(path);
        ut.abort();
    }

    /**
     * Cancels every thread started by the last parallel download; the retry loop calls it before
     * reconnecting.
     */
    public void stopDownloads() {

        for (int i = 0; i < downloadThreads.size(); i++) {
            DirectoryDownloadThread dt = (DirectoryDownloadThread) downloadThreads.get(i);
            dt.cancel();
        }
    }

    public void uploadDirectoryWithRetries(File localDirectory, int nTries, boolean move, String target, int nThreads)
            throws FileTransferException {
        uploadDirectoryInParts(nThreads, localDirectory, nTries, move, target);
    }

    /**
     * Splits a recursive upload over the given number of threads. 0 or 1 thread uses the
     * single-threaded retry upload and a negative count throws. Otherwise the remote directory and
     * all subdirectories are created first, then the file list is spread over the threads, and
     * each failed attempt stops all upload threads before reconnecting.
     */
    public void uploadDirectoryInParts(int nThreads, File localDirectory, int nRetries, boolean mirror, String filename)
            throws FileTransferException {
        Check.isTrue((localDirectory.exists() ? localDirectory.isDirectory() : false), messages[0] + localDirectory.getAbsolutePath());


        if ((nThreads == 0) || (nThreads == 1)) {
            uploadDirectory(localDirectory, nRetries, mirror, filename);
            return;

        }
        if (nThreads < 0) {
            throw new FileTransferException(messages[8] + nThreads + messages[9]);
        }

        try {
            makeRemoteDirectoryIfAbsent(localDirectory.getName());
        } catch (FileTransferException ex) {
        }
        final String oldRemoteDir = getCurrentDirectory();
        changeDirectory(localDirectory.getName());
        File oldLocalDir = getLocalDirectory();
        setLocalDirectory(localDirectory);
        Vector entries = listFilesRecursive(localDirectory);
        String baseRemoteDirectory = getCurrentDirectory();
        createRemoteDirectories(FileUtil.listDirectories(localDirectory), localDirectory);
        boolean successful = false;
        // retry after reconnecting until the retries are used up
        do {
            try {
                uploadDirectoryEntries(nThreads, entries, baseRemoteDirectory, localDirectory, filename, mirror);
                successful = true;
            } catch (Exception ex) {
                stopUploads();
                if (nRetries == 0) {
                    throw new FileTransferException(ex.getMessage());
                }
                disconnect();
                connect();
            }
        } while (nRetries-- > 0 && !successful);
        if (successful) {
            this.changeDirectory(oldRemoteDir);
            this.setLocalDirectory(oldLocalDir);
        }
    }

    /**
     * Clears both the thread list and the path map, spreads the entries round-robin over one list
     * per thread and starts one DirectoryUploadThread per non-empty list. Unlike the download
     * wait, this loop cancels all uploads and returns at once when the abort flag is found set.
     */
    private void uploadDirectoryEntries(int nThreads, Vector entries, String baseRemoteDirectory, File localDirectory, String filename, boolean mirror)
            throws FileTransferException, IOException {
        uploadThreads.clear();
        uploadThreadsByPath.clear();

        int nrEntries = entries.size();
        int nrThreads = nThreads;
        Vector lists = new Vector();
        for (int i = 0; i < nrThreads; i++) {
            lists.add(new Vector());
        }
        int j = 0;
        // distribute the entries round-robin over the per-thread lists
        for (int i = 0; i < nrEntries; i++) {
            if (j >= lists.size()) {
                j = 0;
            }
            Vector v = (Vector) lists.get(j);
            v.add(entries.get(i));
            lists.setElementAt(v, j++);
        }

        for (int i = 0; i < lists.size(); i++) {
            Vector partialList = (Vector) lists.get(i);
            if (partialList.size() != 0) {
                DirectoryUploadThread ut = new DirectoryUploadThread(this, this, filename, partialList, baseRemoteDirectory, localDirectory);
                uploadThreads.add(ut);
                for (int x = 0; x < partialList.size(); x++) {
                    uploadThreadsByPath.put(partialList.get(x).toString(), ut);
                }
            }
        }
        for (int i = 0; i < uploadThreads.size(); i++) {
            ((DirectoryUploadThread) uploadThreads.get(i)).start();
        }

        // wait for every thread to finish, stopping all once interrupted
        for (int i = 0; i < uploadThreads.size(); i++) {
            DirectoryUploadThread ut = (DirectoryUploadThread) uploadThreads.get(i);
            if (isAborted() == true) {
                stopUploads();
                return;
            }
            if (ut.isRunning() == true) {
                try {
                    Thread.sleep(100);
                } catch (Exception e1) {
                }
                i--;
            }
        }
    }

    /**
     * Cancels every thread started by the last parallel upload.
     */
    public void stopUploads() {
        for (int i = 0; i < uploadThreads.size(); i++) {
            DirectoryUploadThread ut = (DirectoryUploadThread) uploadThreads.get(i);
            ut.cancel();
        }
    }

    public void setSecure2(boolean secure) {
    }

    public void setCompression(boolean compress) {
    }

    public void setTimeZone(TimeZone tz) {
    }

    /**
     * Uploads the byte range from offset to the end of the local file to the given remote name.
     * Like uploadFromOffset(), an offset at or past the file length returns before any request or
     * event, and a failure reports size -1.
     */
    public void resumeUploadAs(File localSource, String remoteDestination, long offset) throws FileTransferException {
        if (offset > localSource.length() - 1) {
            return;
        }
        boolean errorOccured = false;
        long start = System.currentTimeMillis();
        try {
            currentFile = localSource;
            if (!webdavResource.putMethod(getAbsoluteDirectory() + remoteDestination, localSource, offset, localSource.length() - 1, localSource.length())) {
                throw createException(messages[3] + remoteDestination);
            }
        } catch (FileTransferException fte) {
            errorOccured = true;
            throw fte;
        } catch (Exception e) {
            errorOccured = true;
            throw new FileTransferException(e.getMessage(), e);
        } finally {
            fireEvent(new FileTransferUploadEvent(this, localSource.getName(), getCurrentDirectory() + remoteDestination, localSource.getAbsolutePath(), errorOccured ? -1 : localSource.length(), System.currentTimeMillis() - start));
        }
    }

    /**
     * Dispatches through event.accept(), so each event type picks the listener method it calls;
     * the copy-on-write set makes the loop safe when listeners change during dispatch.
     */
    protected void fireEvent(FileTransferEvent event) {
        for (FileTransferListener listener : listeners) {
            event.accept(listener);
        }
    }

}
