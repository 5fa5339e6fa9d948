package com.elrorio.filetransfer;

import java.io.File;
import java.util.Vector;

import com.elrorio.util.FileUtil;

/**
 * Internal class for {@link WebDavFileTransfer}: uploads its share of the
 * local files of a directory over a connection of its own, into the remote
 * directories already made below the remote root.
 */
class DirectoryUploadThread extends Thread {

    private final String suffix;
    private final Vector files;
    private final String remoteRoot;
    private final File localRoot;
    private final WebDavFileTransfer destination;
    private volatile boolean running = true;
    private volatile boolean cancelled;

    final WebDavFileTransfer owner;

    DirectoryUploadThread(WebDavFileTransfer owner, WebDavFileTransfer source, String suffix, Vector files, String remoteRoot, File localRoot) {
        this.owner = owner;
        this.suffix = suffix;
        this.files = files;
        this.remoteRoot = remoteRoot;
        this.localRoot = localRoot;
        this.destination = (WebDavFileTransfer) source.copy();
    }

    public void run() {
        try {
            destination.connect();
            for (int i = 0; i < files.size() && !cancelled; i++) {
                destination.clearAbort();
                destination.changeDirectory(remoteRoot);
                final File file = new File((String) files.get(i));
                final String relativeFileName = FileUtil.relativeDirectory(localRoot, file);
                if (relativeFileName != null && !relativeFileName.equals("")) {
                    destination.changeDirectory(relativeFileName);
                }
                try {
                    if (file.isFile()) {
                        destination.replaceRemoteFile(suffix, file);
                    }
                } catch (FileTransferException ex) {
                    // an aborted file is skipped
                    if (!destination.isAborted()) {
                        throw ex;
                    }
                }
            }
        } catch (Exception ex) {
            // the copy's listeners have been told of the failed file
        } finally {
            try {
                destination.disconnect();
            } catch (FileTransferException ex) {
            }
            running = false;
        }
    }

    public boolean isRunning() {
        return running;
    }

    /** Stops the file in progress; the thread goes on with the next. */
    public void abort() {
        destination.abort();
    }

    /** Stops the file in progress and the files still to come. */
    public void cancel() {
        cancelled = true;
        destination.abort();
    }
}
