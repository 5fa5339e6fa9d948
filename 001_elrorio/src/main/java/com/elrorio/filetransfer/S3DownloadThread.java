/*
 * Downloads a list of S3 objects into a local directory on its own thread. The constructor copies
 * credentials, prefix, bucket, selection and local directory from a source S3Transfer into a
 * private S3Transfer whose client is tied to the owner through setTransfer. The caller fills the
 * list through getObjects before starting the thread. run maps each key to a local path, refuses
 * any path outside the local directory, creates folders for keys ending in the delimiter and
 * downloads the rest, with an optional ETag check against the file's MD5. A failure ends the loop
 * and is kept for getError, and isFinished lets callers poll.
 */
package com.elrorio.filetransfer;

import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.elrorio.hash.FileHash;
import com.elrorio.hash.HashAlgorithm;
import com.elrorio.inet.s3.command.DownloadCommand;
import com.elrorio.inet.s3.command.DownloadResult;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

class S3DownloadThread extends Thread {
    /**
     * Starts empty; the caller adds the summaries to download through getObjects, and run reads
     * them by index.
     */
    private List<S3ObjectSummary> objects = null;

    private S3Transfer destination = null;

    /**
     * Set in the finally block of run, so it ends up true whether the loop completed or failed.
     */
    private boolean finished = false;

    private boolean verifyChecksum = false;

    /**
     * Holds the exception that ended run, or null if none; no objects after that one are
     * processed.
     */
    private Exception error = null;

    final S3Transfer owner;

    private static final String[] STRINGS = {decode(""), decode("")};

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 105;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 10;
                    break;
                default:
                    key = 45;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public S3DownloadThread(S3Transfer owner, boolean verifyChecksum,
                            S3Transfer source) {
        super();
        this.owner = owner;
        objects = new Vector<S3ObjectSummary>();
        destination =
                new S3Transfer(S3Transfer.getAccessKey(source), S3Transfer.getSecretKey(source));
        S3Transfer.setPrefix(destination, source.getPrefix());
        S3Transfer.setBucket(destination, source.getBucket());
        // Adds each of the source's selected entries, in order, to the private transfer's
        // selection.
        for (int i = 0; i < S3Transfer.getSelection(source).size(); i++) {
            S3Transfer.getSelection(destination).add(S3Transfer.getSelection(source).get(i));
        }
        S3Transfer.setLocalDirectory(destination, source.getLocalDirectory());
        this.verifyChecksum = verifyChecksum;
        S3Transfer.getClient(destination).setTransfer(owner);
    }

    public List<S3ObjectSummary> getObjects() {
        return objects;
    }

    public Exception getError() {
        return error;
    }

    public void run() {
        try {
            for (int i = 0; i < objects.size(); i++) {
                S3ObjectSummary objSummary = objects.get(i);
                // Strips every occurrence of the owner's remote home from the key and turns the
                // delimiter into the local separator. For example, if the home is "docs/" and the
                // delimiter is "/", key "docs/a/b.txt" becomes "a/b.txt" on Unix.
                String filePath =
                        objSummary.getKey().replace(owner.getRemoteHome(),
                                                    "").replace(S3Transfer.DELIMITER, File.separator);
                File file =
                        new File(S3Transfer.joinPath(owner, new String[]{destination.getLocalDirectory().getAbsolutePath(), File.separator,
                                                     filePath}));
                // Rejects keys, such as ones with ".." segments, whose resolved path leaves the
                // local directory. The exception ends the whole run, so later objects are not
                // downloaded.
                if (!isInside(destination.getLocalDirectory(), file)) {
                    throw new FileTransferException("Object key resolves outside the local directory: "
                            + objSummary.getKey());
                }
                // Keys ending in the delimiter stand for folders and are only created locally;
                // every other key is downloaded as a file.
                if (!objSummary.getKey().endsWith(S3Transfer.DELIMITER)) {
                    DownloadCommand command =
                        new DownloadCommand(destination.getBucket(),
                                                                  objSummary.getKey());
                    File parentFolder = file.getParentFile();
                    // Missing parent folders are created first so the download can write to the
                    // file's absolute path.
                    if (parentFolder != null &&
                        !parentFolder.exists()) {
                        parentFolder.mkdirs();
                    }
                    DownloadResult result =
                        command.execute(S3Transfer.getClient(destination),
                                     file.getAbsolutePath());
                    if (verifyChecksum) {
                        // Compares the object's ETag with the downloaded file's MD5. A mismatch
                        // throws and stops the remaining downloads.
                        if (!result.getS3Object().getObjectMetadata().getETag().equals(FileHash.compute(result.getFile(),
                                                                                                  HashAlgorithm.md5()))) {
                            throw new FileTransferException(S3Transfer.joinPath(owner, new String[]{STRINGS[0],
                                result.getFile().getAbsolutePath(), STRINGS[1]}));
                        }
                    }
                } else {
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                }
            }
            finished = false;
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        } finally {
            finished = true;
        }
    }

    /**
     * Static accessor so the owner can poll whether run has ended.
     */
    static boolean isFinished(S3DownloadThread downloadThread) {
        return downloadThread.finished;
    }

    /**
     * Compares canonical paths, which resolves ".." and symbolic links before the test. The
     * trailing separator keeps a sibling with a longer name from passing. With base "/data",
     * "/data/x" passes, "/database/x" fails the "/data/" prefix, and "/data/../etc" becomes "/etc"
     * and fails.
     */
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String path = file.getCanonicalPath();
        if (path.equals(basePath)) {
            return true;
        }
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return path.startsWith(basePath);
    }
}
