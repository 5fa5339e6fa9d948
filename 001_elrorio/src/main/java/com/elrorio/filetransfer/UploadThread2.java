package com.elrorio.filetransfer;

import java.io.File;
import java.util.Vector;

import com.elrorio.util.FileUtil;

/**
 * Internal class for {@link WebDavFileTransfer}: downloads its share of the
 * remote files of a directory over a connection of its own, placing each
 * below the local root as it lies below the remote root.
 */
class UploadThread2 extends Thread {

    private final Vector files;
    private final String remoteRoot;
    private final File localRoot;
    private final WebDavFileTransfer destination;
    private volatile boolean running = true;
    private volatile boolean cancelled;

    final WebDavFileTransfer owner;

    UploadThread2(WebDavFileTransfer owner, WebDavFileTransfer source, Vector files, String remoteRoot, File localRoot) {
        this.owner = owner;
        this.files = files;
        this.remoteRoot = remoteRoot;
        this.localRoot = localRoot;
        this.destination = (WebDavFileTransfer) source.copy();
    }

    public void run() {
        try {
            destination.connect();
            final File remoteFile = new File(remoteRoot);
            for (int i = 0; i < files.size() && !cancelled; i++) {
                destination.clearAbort();
                destination.changeDirectory(remoteRoot);
                destination.setLocalDirectory(localRoot);
                final File file = new File((String) files.get(i));
                final String relativeFileName = FileUtil.relativeDirectory(remoteFile, file);
                if (relativeFileName != null && !relativeFileName.equals("")) {
                    destination.changeDirectory(relativeFileName);
                    destination.setLocalDirectory(destination.createLocalDirectory(relativeFileName));
                }
                try {
                    destination.downloadFile(file.getName());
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
