/*
 * Uploads a list of local files and folders to S3 on its own thread. The constructor builds a
 * private S3Transfer from the source's credentials, bucket, selection and suffix, with the owner's
 * remote home and the given root as local directory. The caller fills the list through getFiles
 * before starting. run turns each path into a key relative to the root's parent, creates a remote
 * folder for each directory and uploads each file, with an optional ETag check and an extra
 * copyObject call when a remote directory is set. The first failure ends the loop and is kept for
 * getError.
 */
package com.elrorio.filetransfer;

import com.amazonaws.services.s3.model.PutObjectResult;
import com.elrorio.hash.FileHash;
import com.elrorio.hash.HashAlgorithm;
import com.elrorio.inet.s3.command.UploadCommand;

import java.io.File;
import java.util.List;
import java.util.Vector;

class UploadThread extends Thread {
    private List<File> files = null;

    private S3Transfer destination = null;

    /**
     * Set true at the end of run whether or not an exception occurred; callers poll it through
     * isFinished.
     */
    private boolean finished = false;

    private boolean verifyChecksum = false;

    private Exception error = null;

    /**
     * Must not be null: run calls length() on it for every uploaded file, so a null value ends the
     * run with the exception kept in error.
     */
    private String remoteDirectory = null;

    final S3Transfer owner;

    private static final String[] STRINGS = {decode(""), decode("")};

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 21;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 111;
                    break;
                default:
                    key = 115;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public UploadThread(S3Transfer owner, boolean verifyChecksum, S3Transfer source,
                        String remoteDir, File root) {
        super();
        this.owner = owner;
        files = new Vector<File>();
        destination =
                new S3Transfer(S3Transfer.getAccessKey(source), S3Transfer.getSecretKey(source));
        S3Transfer.setRemoteHome(destination, S3Transfer.getRemoteHome(owner));
        // Clears the new transfer's selection before the source's entries are copied into it.
        S3Transfer.getSelection(destination).clear();
        S3Transfer.setBucket(destination, source.getBucket());
        for (int i = 0; i < S3Transfer.getSelection(source).size(); i++) {
            S3Transfer.getSelection(destination).add(S3Transfer.getSelection(source).get(i));
        }
        S3Transfer.setLocalDirectory(destination, root);

        this.verifyChecksum = verifyChecksum;
        remoteDirectory = remoteDir;
        S3Transfer.setSuffix(destination, S3Transfer.getSuffix(source));
        S3Transfer.getClient(destination).setTransfer(owner);
    }

    public List<File> getFiles() {
        return files;
    }

    public Exception getError() {
        return error;
    }

    public void run() {
        try {
            for (int i = 0; i < files.size(); i++) {
                // Cuts off the root's parent path so the root's own name stays. With root
                // /home/u/docs and file /home/u/docs/a/b.txt, the result is /docs/a/b.txt. The
                // root needs a parent, or getParent returns null and the run fails.
                String filePath =
                    files.get(i).getAbsolutePath().substring(destination.getLocalDirectory().getParent().length());
                // CREATE FOLDER
                File fileObj = files.get(i);
                // Directories only get a remote folder and are not uploaded. The name is taken
                // after the first separator, so "/docs/a" is built from "docs/a".
                if (fileObj.isDirectory()) {
                    String folderName =
                        filePath.substring(filePath.indexOf(File.separatorChar) +
                                           1).replace("",
                                                              S3Transfer.DELIMITER);
                    destination.createDirectory(folderName);
                    continue;
                }
                // UPLOAD A FILE
                String key =
                    S3Transfer.joinPath(owner, new String[]{destination.getRemoteHome(),
                                                  filePath.substring(filePath.indexOf(File.separatorChar) +
                                                                     1).replace("",
                                                                                        S3Transfer.DELIMITER)});
                // The upload goes to the key joined with the remote directory through the owner's
                // joinPath. The key itself is the relative path prefixed with the remote home.
                UploadCommand command =
                    new UploadCommand(destination.getBucket(),

                                                                  S3Transfer.joinPath(owner, new String[]{

                                                                                                                key,

                                                                                                                remoteDirectory}),

                                                                  files.get(i));
                // Applies the private transfer's mode to this upload.
                command.setMode(destination.getMode());
                PutObjectResult result = command.execute(S3Transfer.getClient(destination));
                // A mismatch between the returned ETag and the local MD5 throws, so later files in
                // the list are not sent.
                if (verifyChecksum) {
                    if (!result.getETag().equals(FileHash.compute(files.get(i),
                                                                        HashAlgorithm.md5()))) {
                        throw new FileTransferException(S3Transfer.joinPath(owner, new String[]{STRINGS[1],
                            files.get(i).getAbsolutePath(), STRINGS[0]}));
                    }
                }
                // An empty remote directory skips the extra copyObject call, which uses the
                // owner's client and bucket with both the joined key and the plain key.
                if (remoteDirectory.length() > 0) {
                    S3Transfer.getClient(owner).copyObject(owner.getBucket(),
                                                                             S3Transfer.joinPath(owner, new String[]{
                                                                                                 key,
                                                                                                 remoteDirectory}),
                                                                             key);
                }
            }
            finished = true;
        } catch (Exception e) {
            error = e;
        } finally {
            finished = true;
        }
    }

    /**
     * Static accessor so the owner can poll whether run has ended.
     */
    static boolean isFinished(UploadThread uploadThread) {
        return uploadThread.finished;
    }
}
