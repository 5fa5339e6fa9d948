/*
 * Carries out one attempt of a background download for TransferTask. With recursion, transfer
 * lists every entry under remoteName and downloads each to the matching path under the target. A
 * NOT_A_DIRECTORY failure from that listing falls back to a single download. A retry always
 * resumes, so a later attempt continues from the bytes an earlier one wrote. localName is
 * volatile, so a retarget from another thread takes effect at the next attempt.
 */
package com.elrorio.filetransfer;

import com.elrorio.inet.transfer.ConnectionException;
import com.elrorio.inet.transfer.channel.protocol.ErrorCode;
import com.elrorio.util.RateLimit;

import java.io.File;

/**
 * Downloads a file, or with recursion every file under a directory, in the background (see {@link TransferTask}).
 */
class DownloadTask extends TransferTask {

    private final String remoteName;
    private final boolean resume;
    private final boolean recursive;
    private volatile String localName;

    /**
     * @param localName      the name in the local directory; empty for the remote name.
     * @param progressPeriod not used: the client reports the progress of each transfer itself.
     */
    DownloadTask(TransferAction action, String remoteName, boolean resume, boolean recursive, int attempts, RateLimit retryDelay, String localName, int progressPeriod) {
        super(action, attempts, retryDelay);
        this.remoteName = remoteName;
        this.resume = resume;
        this.recursive = recursive;
        this.localName = localName;
    }

    /** Downloads into another local file from the next attempt on. */
    void retarget(String localName) {
        this.localName = localName;
    }

    void transfer(FileTransferClient client, boolean retry) throws FileTransferException {
        // An empty localName keeps the remote name as the local name.
        String target = localName.isEmpty() ? remoteName : localName;
        if (recursive) {
            try {
                for (FileEntry entry : client.listRemoteEntries(remoteName)) {
                    String name = entry.getFilename();
                    // Keeps each entry's path below remoteName. Example: remoteName "docs", target
                    // "out" and entry "docs/a/b.txt" give "out/a/b.txt". The min guards names
                    // shorter than remoteName, which then add nothing.
                    download(client, target + name.substring(Math.min(remoteName.length(), name.length())), name, resume || retry);
                }
                return;
            } catch (FileTransferException e) {
                // Only a NOT_A_DIRECTORY cause falls through to the single-file download below;
                // any other failure goes to the caller.
                if (!(e.getCause() instanceof ConnectionException) || ((ConnectionException) e.getCause()).code != ErrorCode.NOT_A_DIRECTORY) {
                    throw e;
                }
            }
        }
        download(client, target, remoteName, resume || retry);
    }

    private void download(FileTransferClient client, String local, String remote, boolean resume) throws FileTransferException {
        File file = client.getCanonicalLocalFile(local);
        File parent = file.getParentFile();
        if (parent != null) {
            // Missing parent directories are created first, so nested targets can be written.
            parent.mkdirs();
        }
        // Resumes only when a local file exists, with its length as the offset; otherwise
        // downloads the whole file.
        if (resume && file.exists()) {
            client.resumeDownloadTo(local, remote, file.length());
        } else {
            client.downloadFileTo(local, remote);
        }
    }
}
