/*
 * Supplies the transfer step for TransferTask. It reads the current source, picks the remote name,
 * and walks a directory depth first, making each remote folder before uploading its contents. On a
 * retry every file is sent with resume on, so files that were partly sent continue instead of
 * starting over.
 */
package com.elrorio.filetransfer;

import com.elrorio.util.RateLimit;

import java.io.File;

/**
 * Uploads a file, or with recursion a directory tree, in the background (see {@link TransferTask}).
 */
class UploadTask extends TransferTask {

    /**
     * volatile because retarget may run on another thread while the task thread reads the file at
     * the start of each attempt.
     */
    private volatile File file;
    private final String remoteName;
    private final boolean resume;
    private final boolean recursive;

    /**
     * @param remoteName     the name on the server; empty for the file's own name.
     * @param progressPeriod not used: the client reports the progress of each transfer itself.
     */
    UploadTask(TransferAction action, File file, String remoteName, boolean resume, boolean recursive, int attempts, RateLimit retryDelay, int progressPeriod) {
        super(action, attempts, retryDelay);
        this.file = file;
        this.remoteName = remoteName;
        this.resume = resume;
        this.recursive = recursive;
    }

    /** Uploads another local file from the next attempt on. */
    void retarget(File file) {
        this.file = file;
    }

    void transfer(FileTransferClient client, boolean retry) throws FileTransferException {
        // Read once into a local, so a retarget during an attempt cannot mix two sources in one
        // walk.
        File source = file;
        // For example, /tmp/a.txt with an empty remoteName uploads as a.txt. Resume holds on every
        // retry, even when the task was created without it.
        upload(client, source, remoteName.isEmpty() ? source.getName() : remoteName, resume || retry);
    }

    private void upload(FileTransferClient client, File source, String target, boolean resume) throws FileTransferException {
        if (!source.isDirectory()) {
            client.uploadLocalFileAsWithOptions(source, target, resume);
            return;
        }
        // Without recursion a directory is skipped, and nothing is uploaded for it.
        if (!recursive) {
            return;
        }
        // The remote folder must exist before its children are put into it.
        client.makeRemoteDirectoryIfAbsent(target);
        File[] children = source.listFiles();
        // listFiles returns null for a folder that cannot be read, and that folder is then
        // skipped.
        if (children != null) {
            for (File child : children) {
                // Remote paths are joined with "/": target docs and child a.txt give docs/a.txt.
                upload(client, child, target + "/" + child.getName(), resume);
            }
        }
    }
}
