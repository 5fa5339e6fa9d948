package com.elrorio.filetransfer;

import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.HeadBucketRequest;
import com.amazonaws.services.s3.model.ListObjectsV2Request;
import com.amazonaws.services.s3.model.ListObjectsV2Result;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectResult;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.elrorio.hash.FileHash;
import com.elrorio.hash.HashAlgorithm;
import com.elrorio.inet.s3.command.DownloadCommand;
import com.elrorio.inet.s3.command.S3Client;
import com.elrorio.inet.s3.command.UploadCommand;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.function.Supplier;
import java.util.stream.Stream;

/**
 * {@link FileTransfer} on Amazon S3 and services that speak its protocol. The remote path names a bucket and a key
 * prefix: <code>/bucket/folder/</code>; the root lists the buckets. Folders are the key prefixes up to a
 * {@link #DELIMITER}; an empty object whose key ends with one marks a folder that has no objects yet. The user name
 * and password are the access key and the secret key.
 */
public class S3Transfer extends AbstractFileTransfer {

    public static final String DELIMITER = "/";

    private String accessKey;

    private String secretKey;

    private final ClientConfiguration configuration;

    private final String region;

    private String endpoint;

    private String host;

    private String encoding = "UTF-8";

    private final S3Client client;

    /** The bucket of the current directory, null at the root. */
    private String bucket;

    /** The key prefix of the current directory: empty or ending with the delimiter. */
    private String remoteHome = "";

    /** The key prefix of the folder being downloaded. */
    private String prefix = "";

    /** A name suffix a folder upload carries over to the transfer its thread works with. */
    private String suffix = "";

    /** The names of the entries the last folder transfer was started for. */
    private final List<String> selection = new Vector<String>();

    private File localDirectory = new File("").getAbsoluteFile();

    private int mode = UploadCommand.BINARY;

    private boolean connected;

    public S3Transfer(String accessKey, String secretKey) {
        this(accessKey, secretKey, new ClientConfiguration(), null);
    }

    public S3Transfer(String accessKey, String secretKey, ClientConfiguration configuration, String region) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.configuration = configuration;
        this.region = region;
        this.client = new S3Client(this);
    }

    // ---- S3 settings

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        client.reset();
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
        client.reset();
    }

    /**
     * @return the URL of the service, null for Amazon's own in the region.
     */
    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        client.reset();
    }

    public String getRegion() {
        return region;
    }

    public ClientConfiguration getClientConfiguration() {
        return configuration;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getRemoteHome() {
        return remoteHome;
    }

    public String getPrefix() {
        return prefix;
    }

    public File getLocalDirectory() {
        return localDirectory;
    }

    /**
     * @return the {@link UploadCommand} mode uploads use.
     */
    public int getMode() {
        return mode;
    }

    // ---- what the folder threads read and set on the transfers they work with

    static String getAccessKey(S3Transfer transfer) {
        return transfer.accessKey;
    }

    static String getSecretKey(S3Transfer transfer) {
        return transfer.secretKey;
    }

    static void setBucket(S3Transfer transfer, String bucket) {
        transfer.bucket = bucket;
    }

    static void setPrefix(S3Transfer transfer, String prefix) {
        transfer.prefix = prefix;
    }

    static String getRemoteHome(S3Transfer transfer) {
        return transfer.remoteHome;
    }

    static void setRemoteHome(S3Transfer transfer, String remoteHome) {
        transfer.remoteHome = remoteHome;
    }

    static String getSuffix(S3Transfer transfer) {
        return transfer.suffix;
    }

    static void setSuffix(S3Transfer transfer, String suffix) {
        transfer.suffix = suffix;
    }

    static List<String> getSelection(S3Transfer transfer) {
        return transfer.selection;
    }

    static void setLocalDirectory(S3Transfer transfer, File directory) {
        transfer.localDirectory = directory;
    }

    static S3Client getClient(S3Transfer transfer) {
        return transfer.client;
    }

    /**
     * @return the parts one after the other.
     */
    static String joinPath(S3Transfer transfer, String[] parts) {
        return String.join("", parts);
    }

    // ---- connection settings

    public void setHost(String host) {
        this.host = host;
    }

    public void setUsername(String username) {
        setAccessKey(username);
    }

    public void setPassword(String password) {
        setSecretKey(password);
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setConnectTimeout(long millis) {
        configuration.setConnectionTimeout((int) millis);
        client.reset();
    }

    @Override
    public void setDataTimeout(long millis) {
        configuration.setSocketTimeout((int) millis);
        client.reset();
    }

    @Override
    public void setProxy(String host, int port) {
        configuration.setProxyHost(host);
        configuration.setProxyPort(port);
        client.reset();
    }

    public void setProxyCredentials(String username, String password) {
        configuration.setProxyUsername(username);
        configuration.setProxyPassword(password);
        client.reset();
    }

    @Override
    public void useAsciiMode() {
        mode = UploadCommand.ASCII;
    }

    @Override
    public void useBinaryMode() {
        mode = UploadCommand.BINARY;
    }

    // ---- session

    /**
     * Opens the service and checks the keys against it: on the bucket when one is set, else by listing the buckets.
     */
    public void connect() throws FileTransferException {
        client.reset();
        try {
            AmazonS3 service = client.getService();
            if (bucket != null) {
                service.headBucket(new HeadBucketRequest(bucket));
            } else {
                service.listBuckets();
            }
        } catch (AmazonClientException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
        connected = true;
        log("Connected to " + serviceName());
        fireEvent(new FileTransferConnectedEvent(this, serviceName()));
    }

    public void disconnect() {
        client.reset();
        if (connected) {
            connected = false;
            fireEvent(new FileTransferDisconnectedEvent(this, serviceName()));
        }
    }

    private String serviceName() {
        return endpoint != null ? endpoint : host;
    }

    public boolean isConnected() {
        return connected;
    }

    // ---- directories

    public void setLocalDirectory(File directory) {
        this.localDirectory = directory;
    }

    /**
     * @return the current remote path: <code>/bucket/prefix</code>.
     */
    public String getCurrentDirectory() {
        return DELIMITER + (bucket == null ? "" : bucket + DELIMITER + remoteHome);
    }

    /**
     * Goes to a path: absolute (<code>/bucket/folder</code>) or relative to the current directory.
     */
    public void changeDirectory(String path) throws FileTransferException {
        String[] location = locate(path);
        bucket = location[0];
        remoteHome = location[1];
        fireEvent(new FileTransferChangeDirEvent(this, getCurrentDirectory()));
    }

    /**
     * @return the bucket (null for the root) and key prefix a path leads to from the current directory.
     */
    private String[] locate(String path) {
        String toBucket = bucket;
        String toPrefix = remoteHome;
        if (path.startsWith(DELIMITER)) {
            toBucket = null;
            toPrefix = "";
        }
        for (String part : path.split(DELIMITER)) {
            if (part.isEmpty() || part.equals(".")) {
                continue;
            }
            if (part.equals("..")) {
                if (!toPrefix.isEmpty()) {
                    String trimmed = toPrefix.substring(0, toPrefix.length() - 1);
                    toPrefix = trimmed.substring(0, trimmed.lastIndexOf(DELIMITER) + 1);
                } else {
                    toBucket = null;
                }
            } else if (toBucket == null) {
                toBucket = part;
            } else {
                toPrefix = toPrefix + part + DELIMITER;
            }
        }
        return new String[]{toBucket, toPrefix};
    }

    /**
     * Lists a directory with the delimiter: the key prefixes below it are its folders, the objects its files. At the
     * root the buckets are the folders.
     *
     * @param pattern a regular expression the names must match, null for all.
     */
    @Override
    public Enumeration findRemoteFiles(String directory, String pattern) throws FileTransferException {
        String[] location = locate(directory);
        Vector<FileEntry> entries = new Vector<FileEntry>();
        try {
            if (location[0] == null) {
                for (Bucket each : client.getService().listBuckets()) {
                    entries.add(new FileEntry(each.getName(), "", true, false, 0, each.getCreationDate(), null, null));
                }
            } else {
                ListObjectsV2Request request = new ListObjectsV2Request().withBucketName(location[0])
                        .withPrefix(location[1]).withDelimiter(DELIMITER);
                ListObjectsV2Result result;
                do {
                    result = client.getService().listObjectsV2(request);
                    for (String folder : result.getCommonPrefixes()) {
                        String name = folder.substring(location[1].length(), folder.length() - 1);
                        entries.add(new FileEntry(name, "", true, false, 0, null, null, null));
                    }
                    for (S3ObjectSummary object : result.getObjectSummaries()) {
                        if (!object.getKey().equals(location[1])) {
                            entries.add(new FileEntry(object.getKey().substring(location[1].length()), "", false,
                                    false, object.getSize(), object.getLastModified(), null, null));
                        }
                    }
                    request.setContinuationToken(result.getNextContinuationToken());
                } while (result.isTruncated());
            }
        } catch (AmazonClientException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
        if (pattern != null) {
            entries.removeIf(entry -> !entry.getName().matches(pattern));
        }
        return entries.elements();
    }

    /**
     * @return every object whose key starts with the prefix, folder markers included, in key order.
     */
    private List<S3ObjectSummary> listTree(String keyPrefix) {
        List<S3ObjectSummary> objects = new ArrayList<S3ObjectSummary>();
        ListObjectsV2Request request = new ListObjectsV2Request().withBucketName(bucket).withPrefix(keyPrefix);
        ListObjectsV2Result result;
        do {
            result = client.getService().listObjectsV2(request);
            objects.addAll(result.getObjectSummaries());
            request.setContinuationToken(result.getNextContinuationToken());
        } while (result.isTruncated());
        return objects;
    }

    private void requireBucket() throws FileTransferException {
        if (bucket == null) {
            throw new FileTransferException("No bucket: change to a bucket first");
        }
    }

    private String key(String name) throws FileTransferException {
        requireBucket();
        return remoteHome + name;
    }

    private String folderKey(String name) throws FileTransferException {
        String key = key(name);
        return key.endsWith(DELIMITER) ? key : key + DELIMITER;
    }

    // ---- remote files

    private ObjectMetadata metadata(String name) throws FileTransferException {
        try {
            return client.getService().getObjectMetadata(bucket, key(name));
        } catch (AmazonClientException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
    }

    public long getRemoteFileSize(String name) throws FileTransferException {
        return metadata(name).getContentLength();
    }

    private static String hash(File file) throws FileTransferException {
        try {
            return FileHash.compute(file, HashAlgorithm.md5());
        } catch (Exception e) {
            throw FileTransferException.wrap(e);
        }
    }

    /**
     * Copies the object to the new key, then deletes the old one.
     */
    public void renameRemoteFile(String from, String to) throws FileTransferException {
        try {
            client.copyObject(bucket, key(from), key(to));
            client.getService().deleteObject(bucket, key(from));
        } catch (AmazonClientException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
        log("Renamed " + key(from) + " to " + key(to));
        fireEvent(new FileTransferRenameFileEvent(this, from, to, getCurrentDirectory()));
    }

    public void deleteObject(String name) throws FileTransferException {
        try {
            client.getService().deleteObject(bucket, key(name));
        } catch (AmazonClientException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
        log("Deleted " + key(name));
    }

    public void deleteRemoteFile(String name) throws FileTransferException {
        deleteObject(name);
        fireEvent(new FileTransferDeleteFileEvent(this, name, getCurrentDirectory()));
    }

    /**
     * Puts the empty marker object of a folder.
     */
    public void createDirectory(String name) throws FileTransferException {
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentLength(0);
        try {
            client.getService().putObject(bucket, folderKey(name), new ByteArrayInputStream(new byte[0]), metadata);
        } catch (AmazonClientException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
        log("Created " + folderKey(name));
        fireEvent(new FileTransferCreateDirEvent(this, name, getCurrentDirectory()));
    }

    public void makeRemoteDirectoryIfAbsent(String name) throws FileTransferException {
        try {
            if (listTree(folderKey(name)).isEmpty()) {
                createDirectory(name);
            }
        } catch (AmazonClientException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
    }

    /**
     * Deletes the folder with every object under it.
     */
    public void deleteFolder(String name) throws FileTransferException {
        try {
            for (S3ObjectSummary object : listTree(folderKey(name))) {
                client.getService().deleteObject(bucket, object.getKey());
            }
        } catch (AmazonClientException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
        log("Deleted " + folderKey(name));
        fireEvent(new FileTransferDeleteDirEvent(this, name, getCurrentDirectory()));
    }

    public void deleteRemoteDirectory(String name) throws FileTransferException {
        String folder = folderKey(name);
        try {
            for (S3ObjectSummary object : listTree(folder)) {
                if (!object.getKey().equals(folder)) {
                    throw new FileTransferException("Folder not empty: " + name);
                }
            }
        } catch (AmazonClientException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
        deleteFolder(name);
    }

    // ---- download

    /**
     * Gets the rest of the object from the length of the local file on (a ranged request) and appends it.
     */
    public void resumeDownload(String localName, long localLength) throws FileTransferException {
        if (localLength < getRemoteFileSize(localName)) {
            download(new File(localDirectory, localName), localName, localLength);
        }
    }

    private void download(File file, String remoteName, long start) throws FileTransferException {
        long began = System.currentTimeMillis();
        boolean failed = true;
        try {
            DownloadCommand command = new DownloadCommand(bucket, key(remoteName));
            command.setStart(start);
            command.execute(client, file.getAbsolutePath());
            failed = false;
        } catch (AmazonClientException | IOException e) {
            throw new FileTransferException(e.getMessage(), e);
        } finally {
            fireEvent(new FileTransferDownloadEvent(this, remoteName, getCurrentDirectory(), file.getAbsolutePath(),
                    file.length() - start, System.currentTimeMillis() - began, failed));
        }
        log("Downloaded " + key(remoteName) + " to " + file);
    }

    /**
     * Downloads every object under the folder into the local directory on an {@link S3DownloadThread}, which checks
     * each file against its ETag.
     */
    public void downloadFolder(String name) throws FileTransferException {
        String folder = folderKey(name);
        prefix = folder;
        selection.clear();
        selection.add(name);
        S3DownloadThread thread = new S3DownloadThread(this, true, this);
        try {
            thread.getObjects().addAll(listTree(folder));
        } catch (AmazonClientException e) {
            throw new FileTransferException(e.getMessage(), e);
        }
        if (thread.getObjects().isEmpty()) {
            throw new FileTransferException("No such object or folder: " + key(name));
        }
        runThread(thread, thread::getError);
    }

    /** Runs the thread to its end, then throws the error it kept, if any. */
    private static void runThread(Thread thread, Supplier<Exception> error) throws FileTransferException {
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw FileTransferException.wrap(e);
        }
        if (error.get() != null) {
            throw FileTransferException.wrap(error.get());
        }
    }

    // ---- upload

    /**
     * Puts the file and checks the ETag the service reports against the file's MD5.
     */
    private void upload(File file, String remoteName) throws FileTransferException {
        long began = System.currentTimeMillis();
        long bytes = -1;
        try {
            UploadCommand command = new UploadCommand(bucket, key(remoteName), file);
            command.setMode(mode);
            PutObjectResult result = command.execute(client);
            if (!result.getETag().equals(hash(file))) {
                throw new FileTransferException("Uploaded object differs from the file: " + file.getAbsolutePath());
            }
            bytes = file.length();
        } catch (AmazonClientException e) {
            throw new FileTransferException(e.getMessage(), e);
        } finally {
            fireEvent(new FileTransferUploadEvent(this, remoteName, getCurrentDirectory(), file.getAbsolutePath(), bytes,
                    System.currentTimeMillis() - began));
        }
        log("Uploaded " + file + " to " + key(remoteName));
    }

    /**
     * Uploads the folder and everything under it, under the folder's name, on an {@link UploadThread}.
     */
    public void uploadFolder(File directory) throws FileTransferException {
        requireBucket();
        selection.clear();
        selection.add(directory.getName());
        UploadThread thread = new UploadThread(this, true, this, "", directory);
        try (Stream<Path> paths = Files.walk(directory.toPath())) {
            paths.sorted().forEach(path -> thread.getFiles().add(path.toFile()));
        } catch (IOException e) {
            throw FileTransferException.wrap(e);
        }
        runThread(thread, thread::getError);
    }

    /**
     * S3 objects can't be appended to: a file not yet wholly there is put again from its start.
     */
    public void resumeUploadAs(File file, String remoteName, long remoteOffset) throws FileTransferException {
        if (remoteOffset == 0 || remoteOffset < file.length()) {
            upload(file, remoteName);
        }
    }
}
