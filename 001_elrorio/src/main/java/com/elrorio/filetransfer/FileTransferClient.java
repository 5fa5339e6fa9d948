package com.elrorio.filetransfer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.security.KeyStore;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;

import com.elrorio.checksum.Checksums;
import com.elrorio.inet.transfer.Connection;
import com.elrorio.inet.transfer.ConnectionException;
import com.elrorio.inet.transfer.ConnectionFallbackException;
import com.elrorio.inet.transfer.FallbackConnectionFactory;
import com.elrorio.inet.transfer.PrimaryConnectionFactory;
import com.elrorio.inet.transfer.SilentTransferMonitor;
import com.elrorio.inet.transfer.TransferMonitor;
import com.elrorio.inet.ssl.SocketUpgrader;
import com.elrorio.inet.ssl.BufferedSocketFactory;
import com.elrorio.inet.transfer.channel.Credentials;
import com.elrorio.inet.ssl.SslServerSocketConfigurer;
import com.elrorio.inet.transfer.channel.protocol.ErrorCode;
import com.elrorio.inet.transfer.ssl.message.Message;
import com.elrorio.inet.transfer.channel.protocol.RemoteFile;
import com.elrorio.inet.transfer.channel.protocol.RemoteFileComparator;
import com.elrorio.util.Check;
import com.elrorio.util.Enumerations;
import com.elrorio.util.FileUtil;
import com.elrorio.util.Generated;
import com.elrorio.util.RateLimit;
import com.elrorio.util.SizeFormat;
import com.elrorio.util.Stopwatch;
import com.elrorio.util.StreamUtil;
import com.elrorio.util.ThreadFactories;
import com.elrorio.file.DefaultFilterFactory;
import com.elrorio.file.FilterFactory;
import com.elrorio.file.RegularFileFilter;
import com.elrorio.util.io.CountingInputStream;
import com.elrorio.util.io.CountingOutputStream;
import com.elrorio.util.io.OffsetFileInputStream;
import com.elrorio.util.io.OffsetFileOutputStream;
import com.elrorio.util.logging.LogFormatter;
import com.elrorio.util.logging.LogLevels;
import com.elrorio.util.logging.PrintStreamHandler;
import com.elrorio.transport.BlockingChannel;
import com.elrorio.transport.EndpointPair;
import com.elrorio.transport.HostPort;
import com.elrorio.c.h.ssl.SslContextFactory;

/**
 * <p><code>FileTransfer</code> implementation that works through a remote <code>Connection</code>.</p>
 */
@Generated
public class FileTransferClient implements FileTransfer {
    public static final int DEFAULT_PORT = 3000;

    private static final String EMPTY = "";

    private static final String BLANK = "";

    private static final String PATH_JOIN_FORMAT;

    private static final String LISTING_FORMAT;

    private static final RateLimit DEFAULT_TIMEOUT;

    private static final NameSizeFilter DEFAULT_SPLIT_POLICY;

    private static final String DEFAULT_CLIENT_IDENTITY;

    private static final int DEFAULT_MAX_RETRIES = 16;

    private static final RateLimit DEFAULT_IO_TIMEOUT;

    private static final boolean DEFAULT_ENABLED = true;

    private static final File DEFAULT_LOCAL_DIRECTORY;

    private static final FilterFactory FILTER_FACTORY;

    private static final int SPLIT_BUFFER_SIZE = 102400;

    private static final RateLimit RETRY_DELAY;

    private String host;

    private int port;

    private RateLimit timeout;

    private String username;

    private String password;

    private TransferModes protocol;

    private KeyStore keyStore;

    private String keyStorePassword;

    private String keyAlias;

    private int transferType;

    private boolean loggingEnabled;

    private PrintStream logStream;

    private final Logger logger;

    private Handler logHandler;

    private String encoding;

    private HostPort proxy;

    private String proxyUsername;

    private String proxyPassword;

    private File localDirectory;

    private String currentDirectory;

    private String clientIdentity;

    private int maxRetries;

    private RateLimit connectTimeout;

    private RateLimit dataTimeout;

    private boolean passiveMode;

    private NameSizeFilter splitPolicy;

    private boolean recursiveUpload;

    private boolean recursiveDownload;

    private TimeZone timeZone;

    private final Set<FileTransferListener> listeners;

    private ExecutorService executor;

    private Connection connection;

    private volatile boolean aborted;

    private volatile UploadTask uploadTask;

    private volatile DownloadTask downloadTask;

    private static final String[] STRINGS;

    static {
        String[] strings = new String[7];
        DEFAULT_CLIENT_IDENTITY = decode("");
        PATH_JOIN_FORMAT = decode("");
        LISTING_FORMAT = decode("");
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("");
        strings[5] = decode("");
        strings[6] = decode("");
        STRINGS = strings;
        DEFAULT_TIMEOUT = RateLimit.ofSeconds(10L);
        DEFAULT_SPLIT_POLICY = new DefaultNameSizeFilter();
        DEFAULT_IO_TIMEOUT = RateLimit.ofMillis(45000L);
        DEFAULT_LOCAL_DIRECTORY = new File("").getAbsoluteFile();
        FILTER_FACTORY = new DefaultFilterFactory();
        RETRY_DELAY = RateLimit.ofMinutes(10L);
    }

    // Reverses the character scrambling applied to the stored string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 93;
                    break;
                case 1:
                    key = 89;
                    break;
                case 2:
                    key = 109;
                    break;
                case 3:
                    key = 29;
                    break;
                default:
                    key = 124;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    public FileTransferClient(String host, int port, RateLimit timeout, String username, String password, TransferModes protocol, KeyStore keyStore, String keyStorePassword, String keyAlias, int transferType, boolean loggingEnabled, PrintStream logStream, Logger logger, Handler logHandler, String encoding, HostPort proxy, String proxyUsername, String proxyPassword, File localDirectory, String currentDirectory, String clientIdentity, int maxRetries, RateLimit connectTimeout, RateLimit dataTimeout, boolean passiveMode, NameSizeFilter splitPolicy, boolean recursiveUpload, boolean recursiveDownload, TimeZone timeZone, Set<FileTransferListener> listeners) {
        this.host = host;
        this.port = port;
        this.timeout = timeout;
        this.username = username;
        this.password = password;
        this.protocol = protocol;
        this.keyStore = keyStore;
        this.keyStorePassword = keyStorePassword;
        this.keyAlias = keyAlias;
        this.transferType = transferType;
        this.loggingEnabled = loggingEnabled;
        this.logStream = logStream;
        this.logger = logger;
        this.logHandler = logHandler;
        this.encoding = encoding;
        this.proxy = proxy;
        this.proxyUsername = proxyUsername;
        this.proxyPassword = proxyPassword;
        this.localDirectory = localDirectory;
        this.currentDirectory = currentDirectory;
        this.clientIdentity = clientIdentity;
        this.maxRetries = maxRetries;
        this.connectTimeout = connectTimeout;
        this.dataTimeout = dataTimeout;
        this.passiveMode = passiveMode;
        this.splitPolicy = splitPolicy;
        this.recursiveUpload = recursiveUpload;
        this.recursiveDownload = recursiveDownload;
        this.timeZone = timeZone;
        this.listeners = new CopyOnWriteArraySet<>(listeners);
    }

    public FileTransferClient(String remoteHost, int port, String userName, String password, TransferModes protocol) {
        this(remoteHost, port, DEFAULT_TIMEOUT, userName, password, protocol, null, null, null, 2, false, null, Logger.getLogger(STRINGS[2]), null, null, null, null, null, DEFAULT_LOCAL_DIRECTORY, "", DEFAULT_CLIENT_IDENTITY, DEFAULT_MAX_RETRIES, DEFAULT_IO_TIMEOUT, DEFAULT_IO_TIMEOUT, true, DEFAULT_SPLIT_POLICY, true, true, TimeZone.getDefault(), Collections.emptySet());
    }

    public FileTransferClient(String remoteHost, int port, String userName, String password) {
        this(remoteHost, port, userName, password, TransferModes.PLAIN);
    }

    public String getHost() {
        return this.host;
    }

    public void setHost(String aHost) {
        Check.notNull(aHost);
        this.host = aHost;
    }

    public int getPort() {
        return this.port;
    }

    public void setPort(int aPort) {
        this.port = aPort;
    }

    public long getTimeout() {
        return this.timeout.toMillis();
    }

    public void setTimeout(long aTimeout) {
        this.timeout = RateLimit.ofMillis(aTimeout);
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String aUserName) {
        Check.notNull(aUserName);
        this.username = aUserName;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String aPassword) {
        Check.notNull(aPassword);
        this.password = aPassword;
    }

    public int getTransferType() {
        return this.transferType;
    }

    @Override
    public void useAsciiMode() {
        this.transferType = 1;
    }

    public void setAutoMode(boolean enabled) {
        this.transferType = enabled ? 0 : 2;
    }

    @Override
    public void useBinaryMode() {
        this.transferType = 2;
    }

    public boolean supportsResume() {
        return true;
    }

    @Override
    public void setResumeEnabled(boolean isEnabled) {
    }

    public int getSpeedLimit() {
        return 0;
    }

    public void setSpeedLimit(int bytesPerSecond) {
    }

    public String getKeyAlias() {
        return this.keyAlias;
    }

    public void setKeyAlias(String aKeyAlias) {
        Check.notNull(aKeyAlias);
        this.keyAlias = aKeyAlias;
    }

    public TransferModes getProtocol() {
        return this.protocol;
    }

    public void setProtocol(TransferModes aMode) {
        Check.notNull(aMode);
        this.protocol = aMode;
    }

    public KeyStore getKeyStore() {
        return this.keyStore;
    }

    public void setKeyStore(KeyStore keyStore) {
        Check.notNull(keyStore);
        this.keyStore = keyStore;
    }

    public String getKeyStorePassword() {
        return this.keyStorePassword;
    }

    public void setKeyStorePassword(String aKeyStorePassword) {
        Check.notNull(aKeyStorePassword);
        this.keyStorePassword = aKeyStorePassword;
    }

    public long getConnectTimeout() {
        return this.connectTimeout.toMillis();
    }

    @Override
    public void setConnectTimeout(long aConnectTimeout) {
        this.connectTimeout = RateLimit.ofMillis(aConnectTimeout);
    }

    public long getDataTimeout() {
        return this.dataTimeout.toMillis();
    }

    @Override
    public void setDataTimeout(long aDataTimeout) {
        this.dataTimeout = RateLimit.ofMillis(aDataTimeout);
    }

    public boolean isPassiveMode() {
        return this.passiveMode;
    }

    public void setPassiveMode(boolean usePassiveMode) {
        this.passiveMode = usePassiveMode;
    }

    public void setSplitPolicy(Long aSplitSize, String... aFiles) {
        this.splitPolicy = new SplitSizeFilter(aSplitSize, aFiles);
    }

    public void resetSplitPolicy() {
        this.splitPolicy = new DefaultNameSizeFilter();
    }

    public boolean isLoggingEnabled() {
        return this.loggingEnabled;
    }

    public void setLoggingEnabled(boolean isEnabled) {
        this.loggingEnabled = isEnabled;
        LogLevels.apply(this.logger, isEnabled ? Level.FINEST : Level.OFF);
    }

    public PrintStream getLogStream() {
        return this.logStream;
    }

    public void setLogStream(PrintStream aLogStream) {
        Check.notNull(aLogStream);
        this.logStream = aLogStream;
        configureLogging();
    }

    public void setEncoding(String encoding) {
        Check.notNull(encoding);
        this.encoding = encoding;
    }

    public void setProxy(String hostOrIp, int port) {
        this.proxy = new HostPort(hostOrIp, port);
    }

    public void setProxyCredentials(String username, String password) {
        Check.notNull(username);
        this.proxyUsername = username;
        Check.notNull(password);
        this.proxyPassword = password;
    }

    public void clearCache() {
    }

    public Object getConnection() {
        return this.connection;
    }

    @Override
    public void addListener(FileTransferListener aListener) {
        Check.notNull(aListener);
        this.listeners.add(aListener);
    }

    public void removeListener(FileTransferListener aListener) {
        this.listeners.remove(aListener);
    }

    public File getLocalDirectory() {
        return this.localDirectory;
    }

    public void setLocalDirectory(File localDirectory) {
        boolean isDirectory = localDirectory.exists() && localDirectory.isDirectory();
        Check.isTrue(isDirectory, STRINGS[1]);
        this.localDirectory = localDirectory;
    }

    public Enumeration listLocalFiles() {
        File[] files = this.localDirectory.listFiles();
        return new Vector(files != null ? Arrays.asList(files) : Collections.emptyList()).elements();
    }

    public Enumeration findLocalFiles(String aPattern) throws FileTransferException {
        try {
            RegularFileFilter fileFilter = new RegularFileFilter(FILTER_FACTORY.create(aPattern));
            File[] files = this.localDirectory.listFiles(fileFilter);
            return new Vector(Arrays.asList(files)).elements();
        } catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    public File getCanonicalLocalFile(String aFileName) {
        File file = resolveLocalFile(aFileName);
        try {
            return FileUtil.canonicalFile(file);
        } catch (Exception e) {
            return file;
        }
    }

    @Override
    public void connect() throws FileTransferException {
        clearAbort();
        try {
            try {
                connectPrimary();
                finishConnect();
            } catch (ConnectionFallbackException e) {
                // the primary connection was refused in a way that allows the fallback connection
                connectFallback();
                finishConnect();
            }
        } catch (ConnectionException e2) {
            handleConnectionError(e2);
        } catch (Exception e3) {
            throw FileTransferException.wrap(e3);
        }
    }

    @Override
    public void disconnect() {
        if (!isConnected()) {
            return;
        }
        this.connection.close();
        fireEvent(new FileTransferDisconnectedEvent(this, this.host));
        this.executor.shutdownNow();
    }

    @Override
    public boolean isConnected() {
        return this.connection != null && this.connection.isConnected();
    }

    public void setRecursiveUpload(boolean enable) {
        this.recursiveUpload = enable;
    }

    public void setRecursiveDownload(boolean enable) {
        this.recursiveDownload = enable;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone != null ? timeZone : TimeZone.getDefault();
    }

    public String getCurrentDirectory() {
        return this.currentDirectory;
    }

    @Override
    public void changeDirectory(String aPathName) throws FileTransferException {
        try {
            String remotePath = resolveRemotePath(aPathName);
            RemoteFile file = this.connection.fileInfo(remotePath);
            if (!file.isDirectory()) {
                throw new Exception(String.format(STRINGS[5], aPathName));
            }
            this.currentDirectory = remotePath;
            fireEvent(new FileTransferChangeDirEvent(this, this.currentDirectory));
        } catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    public void changeToParentDirectory() throws FileTransferException {
        int lastIndexOf = this.currentDirectory.lastIndexOf("");
        if (lastIndexOf > 0) {
            this.currentDirectory = this.currentDirectory.substring(0, lastIndexOf);
            fireEvent(new FileTransferChangeDirEvent(this, this.currentDirectory));
            return;
        }
        this.currentDirectory = "";
        fireEvent(new FileTransferChangeDirEvent(this, this.currentDirectory));
    }

    public Enumeration listRemoteFiles(String aPattern) throws FileTransferException {
        return findRemoteFiles(this.currentDirectory, aPattern);
    }

    public Enumeration listCurrentRemoteFiles() throws FileTransferException {
        return listRemoteFiles(STRINGS[0]);
    }

    public String getRemoteListing(String aPattern) throws FileTransferException {
        Iterable remoteFiles = Enumerations.asIterable(listRemoteFiles(aPattern));
        StringBuilder builder = new StringBuilder();
        Iterator it = remoteFiles.iterator();
        while (it.hasNext()) {
            FileEntry entry = (FileEntry) it.next();
            builder.append(formatRemoteEntry(entry));
        }
        return builder.toString();
    }

    public String getCurrentRemoteListing() throws FileTransferException {
        return getRemoteListing(STRINGS[0]);
    }

    public Enumeration listRemoteFileNames(String aPattern) throws FileTransferException {
        Iterable remoteFiles = Enumerations.asIterable(listRemoteFiles(aPattern));
        Vector vector = new Vector();
        Iterator it = remoteFiles.iterator();
        while (it.hasNext()) {
            FileEntry entry = (FileEntry) it.next();
            vector.add(entry.getFilename());
        }
        return vector.elements();
    }

    public Enumeration listCurrentRemoteFileNames() throws FileTransferException {
        return listRemoteFileNames(STRINGS[0]);
    }

    @Override
    public Enumeration findRemoteFiles(String aRemoteDirName, String aPattern) throws FileTransferException {
        try {
            String remotePath = resolveRemotePath(aRemoteDirName);
            List<RemoteFile> files = this.connection.list(remotePath);
            Collections.sort(files, new RemoteFileComparator());
            Vector vector = new Vector();
            for (RemoteFile file : files) {
                if (file.name.matches(aPattern)) {
                    vector.add(toRemoteEntry(file));
                }
            }
            return vector.elements();
        } catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    public Vector getRemoteFileNames(String aPath) throws FileTransferException {
        Vector vector = new Vector();
        for (FileEntry entry : listRemoteEntries(aPath)) {
            vector.add(entry.getFilename());
        }
        return vector;
    }

    public long getRemoteTotalSize(String aPath) throws FileTransferException {
        long totalSize = 0L;
        for (FileEntry entry : listRemoteEntries(aPath)) {
            totalSize += entry.getSize();
        }
        return totalSize;
    }

    public int countRemoteFiles(String aPath) throws FileTransferException {
        return listRemoteEntries(aPath).size();
    }

    public Vector<FileEntry> listRemoteEntries(String aPath) throws FileTransferException {
        try {
            return collectRemoteEntries(resolveRemotePath(aPath));
        } catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    @Override
    public long getRemoteFileSize(String aFileName) throws FileTransferException {
        try {
            String remotePath = resolveRemotePath(aFileName);
            return this.connection.fileInfo(remotePath).size;
        } catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    public Date getRemoteFileDate(String aFileName) throws FileTransferException {
        try {
            String remotePath = resolveRemotePath(aFileName);
            RemoteFile file = this.connection.fileInfo(remotePath);
            return new Date(file.lastModified);
        } catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    public void setRemoteFileDate(String fileName, Date date) throws FileTransferException {
        try {
            String remotePath = resolveRemotePath(fileName);
            this.connection.setModificationTime(remotePath, date.getTime());
        } catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    public void setRemoteFileTimestamp(String fileName, Date newDate) throws FileTransferException {
        try {
            String remotePath = resolveRemotePath(fileName);
            this.connection.setModificationTime(remotePath, newDate.getTime());
        } catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    public boolean isRemoteFileEqual(File localFile, String remoteFileName) throws FileTransferException {
        try {
            byte[] localChecksum = localChecksum(localFile);
            String remotePath = resolveRemotePath(remoteFileName);
            return Arrays.equals(localChecksum, this.connection.checksum(remotePath));
        } catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    public void renameRemoteFile(String aSrcPathName, String aDestPathName) throws FileTransferException {
        try {
            String sourcePath = resolveRemotePath(aSrcPathName);
            String destinationPath = resolveRemotePath(aDestPathName);
            this.connection.rename(sourcePath, destinationPath);
            fireEvent(new FileTransferRenameFileEvent(this, aSrcPathName, aDestPathName, this.currentDirectory));
        } catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    public void makeRemoteDirectory(String aPathName) throws FileTransferException {
        try {
            String remotePath = resolveRemotePath(aPathName);
            this.connection.makeDirectory(remotePath);
            fireEvent(new FileTransferCreateDirEvent(this, aPathName, this.currentDirectory));
        } catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    @Override
    public void makeRemoteDirectoryIfAbsent(String aPathName) throws FileTransferException {
        try {
            String remotePath = resolveRemotePath(aPathName);
            this.connection.makeDirectory(remotePath);
            fireEvent(new FileTransferCreateDirEvent(this, aPathName, this.currentDirectory));
        } catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    public void deleteRemoteFile(String aPathName) throws FileTransferException {
        deleteRemoteEntry(resolveRemotePath(aPathName), false);
    }

    public void deleteRemoteDirectory(String aPathName) throws FileTransferException {
        deleteRemoteDirectoryTree(aPathName, false);
    }

    public void deleteRemoteDirectoryTree(String aPathName, boolean recursively) throws FileTransferException {
        try {
            String remotePath = resolveRemotePath(aPathName);
            this.connection.delete(remotePath, recursively);
            fireEvent(new FileTransferDeleteDirEvent(this, aPathName, this.currentDirectory));
        } catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    public boolean remoteFileExists(String aPathName) throws FileTransferException {
        try {
            String remotePath = resolveRemotePath(aPathName);
            this.connection.fileInfo(remotePath);
            return true;
        } catch (ConnectionException e) {
            if (e.code == ErrorCode.NOT_FOUND) {
                return false;
            }
            throw FileTransferException.wrap(e);
        } catch (Exception e2) {
            throw FileTransferException.wrap(e2);
        }
    }

    public void deleteRemoteContents(String aPathName) throws FileTransferException {
        String remoteDir = resolveRemotePath(aPathName);
        Iterator it = Enumerations.asIterable(findRemoteFiles(aPathName, STRINGS[0])).iterator();
        while (it.hasNext()) {
            FileEntry entry = (FileEntry) it.next();
            deleteRemoteEntry(joinRemotePath(remoteDir, entry.getFilename()), entry.isDirectory());
        }
    }

    public void downloadToStream(OutputStream out, String remoteFileName) throws FileTransferException {
        try {
            String remotePath = resolveRemotePath(remoteFileName);
            long remoteFileSize = getRemoteFileSize(remotePath);
            boolean split = shouldSplitDownload(remotePath);
            CountingOutputStream output = split ? new CountingOutputStream(new SplitDownloadStream(this, out, remoteFileName, this.currentDirectory, "", 0L, remoteFileSize, SPLIT_BUFFER_SIZE)) : new CountingOutputStream(out);
            TransferMonitor monitor = createDownloadMonitor(remoteFileName, this.currentDirectory, "", 0L, remoteFileSize, split);
            Stopwatch stopwatch = new Stopwatch();
            this.connection.download(remotePath, 0L, output, split, monitor);
            fireDownloadEvent(remoteFileName, "", output.getCount(), stopwatch.elapsed());
        } catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    public File downloadFile(String aFileName) throws FileTransferException {
        return downloadFileTo(aFileName, aFileName);
    }

    public File downloadFileTo(String localFileName, String remoteFileName) throws FileTransferException {
        CountingOutputStream output = null;
        try {
            String remotePath = resolveRemotePath(remoteFileName);
            long remoteFileSize = getRemoteFileSize(remotePath);
            File localFile = resolveLocalFile(localFileName);
            boolean split = shouldSplitDownload(remotePath);
            output = split ? new CountingOutputStream(new SplitDownloadStream(this, new OffsetFileOutputStream(localFile, 0L), remoteFileName, this.currentDirectory, localFile.getAbsolutePath(), 0L, remoteFileSize, SPLIT_BUFFER_SIZE)) : new CountingOutputStream(new OffsetFileOutputStream(localFile, 0L));
            TransferMonitor monitor = createDownloadMonitor(remoteFileName, this.currentDirectory, localFile.getAbsolutePath(), 0L, remoteFileSize, split);
            Stopwatch stopwatch = new Stopwatch();
            this.connection.download(remotePath, 0L, output, split, monitor);
            fireDownloadEvent(remoteFileName, localFile.getAbsolutePath(), output.getCount(), stopwatch.elapsed());
            return localFile;
        } catch (Exception e) {
            throw FileTransferException.wrap(e);
        } finally {
            StreamUtil.closeQuietly(output);
        }
    }

    @Override
    public void resumeDownload(String localFileName, long localFileLength) throws FileTransferException {
        resumeDownloadTo(localFileName, localFileName, localFileLength);
    }

    public void resumeDownloadTo(String localFileName, String remoteFileName, long localFileLength) throws FileTransferException {
        CountingOutputStream output = null;
        try {
            String remotePath = resolveRemotePath(remoteFileName);
            long remoteFileSize = getRemoteFileSize(remotePath);
            File localFile = resolveLocalFile(localFileName);
            boolean shouldSplit = shouldSplit(remotePath, localFileLength);
            output = shouldSplit ? new CountingOutputStream(new SplitDownloadStream(this, new OffsetFileOutputStream(localFile, localFileLength), remoteFileName, this.currentDirectory, localFile.getAbsolutePath(), localFileLength, remoteFileSize, SPLIT_BUFFER_SIZE)) : new CountingOutputStream(new OffsetFileOutputStream(localFile, localFileLength));
            TransferMonitor monitor = createDownloadMonitor(remoteFileName, this.currentDirectory, localFile.getAbsolutePath(), localFileLength, remoteFileSize, shouldSplit);
            Stopwatch stopwatch = new Stopwatch();
            this.connection.download(remotePath, localFileLength, output, shouldSplit, monitor);
            fireDownloadEvent(remoteFileName, localFile.getAbsolutePath(), output.getCount(), stopwatch.elapsed());
        } catch (Exception e) {
            throw FileTransferException.wrap(e);
        } finally {
            StreamUtil.closeQuietly(output);
        }
    }

    public void downloadInBackground(String remoteFileName) throws FileTransferException {
        downloadInBackgroundAt(remoteFileName, 0, false);
    }

    public void downloadInBackgroundAt(String aFileName, int retries, boolean resume) throws FileTransferException {
        startDownloadTask(aFileName, retries, resume, 0);
    }

    public void startDownloadTask(String aFileName, int retries, boolean resume, int aProgressPeriod) throws FileTransferException {
        this.downloadTask = new DownloadTask(TransferAction.DEFAULT, aFileName, resume, this.recursiveDownload, Math.max(retries + 1, 1), RETRY_DELAY, "", aProgressPeriod);
        this.downloadTask.start(this);
    }

    public void downloadFiles(Enumeration aFilesEnum) throws FileTransferException {
        Iterator it = Enumerations.asIterable(aFilesEnum).iterator();
        while (it.hasNext()) {
            String fileName = (String) it.next();
            downloadFile(fileName);
        }
    }

    public void downloadFilesIn(String aSrcDirName) throws FileTransferException {
        String remoteDir = resolveRemotePath(aSrcDirName);
        Iterator it = Enumerations.asIterable(findRemoteFiles(aSrcDirName, STRINGS[0])).iterator();
        while (it.hasNext()) {
            FileEntry fileEntry = (FileEntry) it.next();
            if (!fileEntry.isDirectory()) {
                String fileName = fileEntry.getFilename();
                if (!isPlainFileName(fileName)) {
                    throw new FileTransferException(new IOException("Invalid remote file name: " + fileName));
                }
                downloadFileTo(fileName, joinRemotePath(remoteDir, fileName));
            }
        }
    }

    public void uploadStream(InputStream in, long length, String remoteFileName, boolean resume) throws FileTransferException {
        try {
            String remotePath = resolveRemotePath(remoteFileName);
            long remoteOffset = resume ? getRemoteFileSizeSafe(remotePath) : 0L;
            boolean split = false;
            CountingInputStream input = new CountingInputStream(in);
            TransferMonitor monitor = createUploadMonitor(remoteFileName, this.currentDirectory, "", remoteOffset, length, split);
            Stopwatch stopwatch = new Stopwatch();
            this.connection.upload(in, remotePath, remoteOffset, split, monitor);
            fireUploadEvent(remoteFileName, "", input.getCount(), stopwatch.elapsed());
        } catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    public void uploadBytes(byte[] bytes, String remoteFileName) throws FileTransferException {
        uploadBytesTo(bytes, remoteFileName, false);
    }

    public void uploadBytesTo(byte[] bytes, String remoteFileName, boolean resume) throws FileTransferException {
        uploadStream(new ByteArrayInputStream(bytes), bytes.length, remoteFileName, resume);
    }

    public void uploadFile(File aFile) throws FileTransferException {
        uploadFileWithOptions(aFile, false);
    }

    public void uploadFileWithOptions(File aFile, boolean resume) throws FileTransferException {
        uploadLocalFileAsWithOptions(aFile, aFile.getName(), resume);
    }

    // Uploads under a temporary name built from the suffix, then renames to the file's own name.
    public void replaceRemoteFile(String tempSuffix, File aSrcFile) throws FileTransferException {
        String temporaryName = aSrcFile.getName() + tempSuffix;
        uploadLocalFileAs(aSrcFile, temporaryName);
        renameRemoteFile(temporaryName, aSrcFile.getName());
    }

    public void uploadLocalFileAs(File localFile, String remoteFileName) throws FileTransferException {
        uploadLocalFileAsWithOptions(localFile, remoteFileName, false);
    }

    public void uploadLocalFileAsWithOptions(File localFile, String remoteFileName, boolean resume) throws FileTransferException {
        CountingInputStream input = null;
        try {
            String remotePath = resolveRemotePath(remoteFileName);
            long remoteOffset = resume ? getRemoteFileSizeSafe(remotePath) : 0L;
            long length = localFile.length();
            boolean split = this.splitPolicy.matches(localFile.getName(), length);
            input = split ? new CountingInputStream(new SplitUploadStream(this, new OffsetFileInputStream(localFile, 0L), remoteFileName, this.currentDirectory, localFile.getAbsolutePath(), remoteOffset, length, SPLIT_BUFFER_SIZE)) : new CountingInputStream(new OffsetFileInputStream(localFile, 0L));
            TransferMonitor monitor = createUploadMonitor(remoteFileName, this.currentDirectory, localFile.getAbsolutePath(), remoteOffset, length, split);
            Stopwatch stopwatch = new Stopwatch();
            this.connection.upload(input, remotePath, remoteOffset, split, monitor);
            fireUploadEvent(remoteFileName, localFile.getAbsolutePath(), input.getCount(), stopwatch.elapsed());
        } catch (Exception e) {
            throw FileTransferException.wrap(e);
        } finally {
            StreamUtil.closeQuietly(input);
        }
    }

    public void uploadFileByName(String aFileName) throws FileTransferException {
        uploadFileByNameWithOptions(aFileName, false);
    }

    public void uploadFileByNameWithOptions(String aFileName, boolean resume) throws FileTransferException {
        uploadFileAsWithOptions(aFileName, aFileName, resume);
    }

    public void uploadFileAs(String localFileName, String remoteFileName) throws FileTransferException {
        uploadFileAsWithOptions(localFileName, remoteFileName, false);
    }

    public void uploadFileAsWithOptions(String localFileName, String remoteFileName, boolean resume) throws FileTransferException {
        uploadLocalFileAsWithOptions(resolveLocalFile(localFileName), remoteFileName, resume);
    }

    public String uploadLocalFileUnique(String localFileName) throws FileTransferException {
        return uploadFileUnique(resolveLocalFile(localFileName));
    }

    public String uploadFileUnique(File aFile) throws FileTransferException {
        try {
            String uniqueName = this.connection.uniqueFileName(this.currentDirectory, aFile.getName());
            uploadLocalFileAs(aFile, uniqueName);
            return uniqueName;
        } catch (IOException e) {
            throw FileTransferException.wrap(e);
        }
    }

    public String uploadStreamUnique(InputStream in, String prefix) throws FileTransferException {
        try {
            String uniqueName = this.connection.uniqueFileName(this.currentDirectory, prefix);
            uploadStream(in, in.available(), uniqueName, false);
            return uniqueName;
        } catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    public void resumeUploadAs(File localFile, String remoteFileName, long remoteFileOffset) throws FileTransferException {
        CountingInputStream input = null;
        try {
            String remotePath = resolveRemotePath(remoteFileName);
            long length = localFile.length() - remoteFileOffset;
            boolean split = this.splitPolicy.matches(localFile.getName(), length);
            input = split ? new CountingInputStream(new SplitUploadStream(this, new OffsetFileInputStream(localFile, remoteFileOffset), localFile.getName(), this.currentDirectory, localFile.getAbsolutePath(), remoteFileOffset, length, SPLIT_BUFFER_SIZE)) : new CountingInputStream(new OffsetFileInputStream(localFile, remoteFileOffset));
            TransferMonitor monitor = createUploadMonitor(localFile.getName(), this.currentDirectory, localFile.getAbsolutePath(), remoteFileOffset, length, split);
            Stopwatch stopwatch = new Stopwatch();
            this.connection.upload(input, remotePath, remoteFileOffset, split, monitor);
            fireUploadEvent(localFile.getName(), localFile.getAbsolutePath(), input.getCount(), stopwatch.elapsed());
        } catch (Exception e) {
            throw FileTransferException.wrap(e);
        } finally {
            StreamUtil.closeQuietly(input);
        }
    }

    public void resumeUpload(File localFile, long remoteFileOffset) throws FileTransferException {
        resumeUploadAs(localFile, localFile.getName(), remoteFileOffset);
    }

    public void resumeUploadByName(String localFileName, long remoteFileOffset) throws FileTransferException {
        resumeUpload(resolveLocalFile(localFileName), remoteFileOffset);
    }

    public void uploadInBackground(File aFile) throws FileTransferException {
        uploadInBackgroundTo(aFile, "");
    }

    public void uploadInBackgroundTo(File aFile, String remoteFileName) throws FileTransferException {
        uploadInBackgroundAt(aFile, 0, false, remoteFileName);
    }

    public void uploadInBackgroundAt(File aFile, int retries, boolean resume, String remoteFileName) throws FileTransferException {
        startUploadTask(aFile, retries, resume, remoteFileName, 0);
    }

    public void startUploadTask(File aFile, int retries, boolean resume, String remoteFileName, int aProgressPeriod) throws FileTransferException {
        this.uploadTask = new UploadTask(TransferAction.DEFAULT, aFile, remoteFileName, resume, this.recursiveUpload, Math.max(retries + 1, 1), RETRY_DELAY, aProgressPeriod);
        this.uploadTask.start(this);
    }

    public void uploadFiles(Enumeration aFilesEnum) throws FileTransferException {
        Iterator it = Enumerations.asIterable(aFilesEnum).iterator();
        while (it.hasNext()) {
            String fileName = (String) it.next();
            uploadFileByName(fileName);
        }
    }

    public void uploadFilesIn(String aPattern) throws FileTransferException {
        Iterator it = Enumerations.asIterable(findLocalFiles(aPattern)).iterator();
        while (it.hasNext()) {
            File file = (File) it.next();
            if (!file.isDirectory()) {
                uploadFile(file);
            }
        }
    }

    public InputStream openDownloadStream(String aFileName, long aStartingOffset) throws FileTransferException {
        try {
            String remotePath = resolveRemotePath(aFileName);
            return this.connection.openInputStream(remotePath, aStartingOffset, false);
        } catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    public OutputStream openUploadStream(String aFileName, long aStartingOffset, boolean alreadyExists) throws FileTransferException {
        try {
            String remotePath = resolveRemotePath(aFileName);
            return this.connection.openOutputStream(remotePath, aStartingOffset, false);
        } catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    public FileTransfer copy() {
        return new FileTransferClient(this.host, this.port, this.timeout, this.username, this.password, this.protocol, this.keyStore, this.keyStorePassword, this.keyAlias, this.transferType, this.loggingEnabled, this.logStream, this.logger, this.logHandler, this.encoding, this.proxy, this.proxyUsername, this.proxyPassword, this.localDirectory, this.currentDirectory, this.clientIdentity, this.maxRetries, this.connectTimeout, this.dataTimeout, this.passiveMode, this.splitPolicy, this.recursiveUpload, this.recursiveDownload, this.timeZone, this.listeners);
    }

    @Override
    public void abort() {
        this.aborted = true;
        if (this.connection != null) {
            this.connection.abort();
        }
    }

    @Override
    public boolean isAborted() {
        return this.aborted;
    }

    @Override
    public void clearAbort() {
        this.aborted = false;
    }

    public void pauseUpload() {
        UploadTask task = this.uploadTask;
        if (task != null) {
            task.pause();
        }
    }

    public void pauseDownload() {
        DownloadTask task = this.downloadTask;
        if (task != null) {
            task.pause();
        }
    }

    public void retargetUpload(String targetPath) {
        UploadTask task = this.uploadTask;
        if (task != null) {
            task.retarget(new File(targetPath));
        }
    }

    public void retargetDownload(String targetPath) {
        DownloadTask task = this.downloadTask;
        if (task != null) {
            task.retarget(targetPath);
        }
    }

    public String getClientIdentity() {
        return this.clientIdentity;
    }

    public void setClientIdentity(String clientIdentity) {
        Check.notNull(clientIdentity);
        this.clientIdentity = clientIdentity;
    }

    public int getMaxRetries() {
        return this.maxRetries;
    }

    public void setMaxRetries(int maxRetries) {
        Check.checkAtLeast(maxRetries, 0L, STRINGS[4]);
        this.maxRetries = maxRetries;
    }

    private void connectFallback() throws Exception {
        BufferedSocketFactory bufferedSocketFactory = new BufferedSocketFactory(null, null);
        SocketUpgrader<BlockingChannel<Message>> upgrader = createUpgrader();
        Credentials credentials = new Credentials(this.username, this.password);
        this.executor = Executors.newSingleThreadExecutor(ThreadFactories.named(STRINGS[3]));
        EndpointPair endpoint = createConnectionConfig();
        this.connection = FallbackConnectionFactory.create(bufferedSocketFactory, this.protocol.value, credentials, upgrader, this.clientIdentity, this.maxRetries, this.logger, this.connectTimeout, this.dataTimeout, this.passiveMode, endpoint);
    }

    private void connectPrimary() throws Exception {
        BufferedSocketFactory bufferedSocketFactory = new BufferedSocketFactory(null, null);
        SocketUpgrader<BlockingChannel<Message>> upgrader = createUpgrader();
        Credentials credentials = new Credentials(this.username, this.password);
        this.executor = Executors.newSingleThreadExecutor(ThreadFactories.named(STRINGS[3]));
        EndpointPair endpoint = createConnectionConfig();
        this.connection = PrimaryConnectionFactory.create(bufferedSocketFactory, this.protocol.value, credentials, upgrader, this.clientIdentity, this.maxRetries, this.logger, this.connectTimeout, this.dataTimeout, this.passiveMode, endpoint);
    }

    private void finishConnect() throws IOException {
        this.connection.open();
        this.currentDirectory = "";
        fireEvent(new FileTransferConnectedEvent(this, this.host));
    }

    private SocketUpgrader<BlockingChannel<Message>> createUpgrader() throws Exception {
        if (this.protocol == TransferModes.PLAIN) {
            return new UnsupportedOperationHandler();
        }
        SSLContext context = SslContextFactory.createSslContext(STRINGS[6], this.keyStore, this.keyStorePassword, SslContextFactory.defaults, true);
        return new SslServerSocketConfigurer(context, null, null, new SslHandshakeListener(this));
    }

    private void handleConnectionError(ConnectionException e) throws FileTransferException {
        if (e.code == ErrorCode.AUTHENTICATION_FAILED) {
            throw new TransferFailedException();
        }
        throw FileTransferException.wrap(e);
    }

    private EndpointPair createConnectionConfig() {
        return new EndpointPair(new HostPort(this.host, this.port), this.timeout.toMillis());
    }

    private File resolveLocalFile(String aFileName) {
        return resolveFile(this.localDirectory, aFileName);
    }

    private static boolean isPlainFileName(String aFileName) {
        return aFileName != null && !aFileName.isEmpty() && !".".equals(aFileName) && !"..".equals(aFileName) && new File(aFileName).getName().equals(aFileName);
    }

    private File createFile(String aDirName, String aFileName) {
        return new File(aDirName, aFileName);
    }

    private File resolveFile(File aDir, String aFileName) {
        return new File(aDir, aFileName);
    }

    private String resolveRemotePath(String aPathName) {
        return joinRemotePath(this.currentDirectory, aPathName);
    }

    // Absolute paths are kept; relative ones are placed under the parent directory.
    private String joinRemotePath(String aParentDir, String aPathName) {
        String normalized = normalizePath(aPathName.trim());
        if (normalized.startsWith("")) {
            return normalized;
        }
        if ("".equals(aParentDir)) {
            return "" + normalized;
        }
        return String.format(PATH_JOIN_FORMAT, aParentDir, normalized);
    }

    // Drops one trailing separator unless the path is a single character.
    private String normalizePath(String aPathName) {
        if (aPathName.length() > 1 && aPathName.endsWith("")) {
            return aPathName.substring(0, aPathName.length() - 1);
        }
        return aPathName;
    }

    private Vector<FileEntry> collectRemoteEntries(String aDir) throws Exception {
        List<RemoteFile> files = this.connection.list(aDir);
        Vector<FileEntry> vector = new Vector<>();
        for (RemoteFile file : files) {
            String path = joinRemotePath(aDir, file.name);
            if (file.isDirectory()) {
                vector.addAll(collectRemoteEntries(path));
            } else {
                FileEntry entry = toRemoteEntry(file);
                entry.setFilename(path);
                vector.add(entry);
            }
        }
        return vector;
    }

    private long getRemoteFileSizeSafe(String remoteFileName) {
        try {
            return getRemoteFileSize(remoteFileName);
        } catch (Exception e) {
            return 0L;
        }
    }

    private FileEntry toRemoteEntry(RemoteFile file) {
        return new FileEntry(file.name, "", file.isDirectory(), false, file.size, new Date(file.lastModified), file.owner, file.group);
    }

    private String formatRemoteEntry(FileEntry entry) {
        return MessageFormat.format(LISTING_FORMAT, entry.isDirectory() ? 0 : 1, entry.getFilename(), entry.isReadable() ? 0 : 1, entry.isWritable() ? 0 : 1, SizeFormat.format(entry.getSize()), entry.getDate());
    }

    private void deleteRemoteEntry(String aPathName, boolean directory) throws FileTransferException {
        try {
            this.connection.delete(aPathName, false);
            fireEvent(directory ? new FileTransferDeleteDirEvent(this, aPathName, this.currentDirectory) : new FileTransferDeleteFileEvent(this, aPathName, this.currentDirectory));
        } catch (Exception e) {
            throw new FileTransferException(e);
        }
    }

    private byte[] localChecksum(File localFile) throws Exception {
        return Checksums.compute(new OffsetFileInputStream(localFile, 0L));
    }

    private TransferMonitor createUploadMonitor(String remoteFileName, String currentRemoteDir, String localName, long existingLength, long totalLength, boolean split) {
        return split ? new SilentTransferMonitor() : new ProgressRelay(this, remoteFileName, currentRemoteDir, localName, 0, existingLength, totalLength);
    }

    private TransferMonitor createDownloadMonitor(String remoteFileName, String currentRemoteDir, String localName, long existingLength, long totalLength, boolean split) {
        return split ? new SilentTransferMonitor() : new ProgressRelay(this, remoteFileName, currentRemoteDir, localName, 1, existingLength, totalLength);
    }

    private void fireDownloadEvent(String remoteFileName, String localName, long bytesRead, long elapsedMs) {
        fireEvent(new FileTransferDownloadEvent(this, remoteFileName, this.currentDirectory, localName, bytesRead, elapsedMs, this.aborted));
    }

    private void fireUploadEvent(String remoteFileName, String localName, long bytesWritten, long elapsedMs) {
        fireEvent(new FileTransferUploadEvent(this, remoteFileName, this.currentDirectory, localName, bytesWritten, elapsedMs));
    }

    private void fireEvent(FileTransferEvent event) {
        for (FileTransferListener fileTransferListener : this.listeners) {
            event.accept(fileTransferListener);
        }
    }

    private boolean shouldSplit(String fullyQualifiedRemoteFileName, long fileOffset) throws Exception {
        RemoteFile file = this.connection.fileInfo(fullyQualifiedRemoteFileName);
        return this.splitPolicy.matches(file.name, file.size - fileOffset);
    }

    private boolean shouldSplitDownload(String fullyQualifiedRemoteFileName) throws Exception {
        return shouldSplit(fullyQualifiedRemoteFileName, 0L);
    }

    private void configureLogging() {
        detachLogHandler();
        if (hasLogHandler()) {
            return;
        }
        this.logHandler = new PrintStreamHandler(this.logStream, new LogFormatter());
        Level level = this.logger.getLevel();
        this.logHandler.setLevel(level != null ? level : Level.OFF);
        this.logger.addHandler(this.logHandler);
    }

    private void detachLogHandler() {
        if (this.logHandler == null) {
            return;
        }
        this.logHandler.close();
        this.logger.removeHandler(this.logHandler);
    }

    private boolean hasLogHandler() {
        for (Handler handler : this.logger.getHandlers()) {
            if ((handler instanceof PrintStreamHandler) && ((PrintStreamHandler) handler).getStream() == this.logStream) {
                return true;
            }
        }
        return false;
    }

    static void dispatchEvent(FileTransferClient client, FileTransferEvent event) {
        client.fireEvent(event);
    }
}
