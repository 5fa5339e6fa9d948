/*
 * Base of the worker threads a directory transfer starts. Each run connects its own copy of the
 * source transfer; then, for every path in its list, it clears the abort flag, returns to
 * remoteRoot, lets the subclass enter the file's directories and moves the file. abort and cancel
 * act on the copy's abort flag from another thread, and cancel also sets cancelled, which the loop
 * tests before each file. However run ends, the copy is disconnected and running turns false.
 */
package com.elrorio.filetransfer;

import java.io.File;
import java.util.Vector;

/**
 * Internal class for {@link WebDavFileTransfer}: moves its share of the files of a directory over a connection of
 * its own, one file after the other, starting each from the remote root. A file aborted on its own is skipped;
 * any other failure ends the thread.
 */
abstract class DirectoryTransferThread extends Thread {

    /**
     * Path strings; each element is cast to String and wrapped in a File.
     */
    private final Vector files;
    private final String remoteRoot;
    protected final File localRoot;
    protected final WebDavFileTransfer destination;
    private volatile boolean running = true;
    private volatile boolean cancelled;

    DirectoryTransferThread(WebDavFileTransfer owner, WebDavFileTransfer source, Vector files, String remoteRoot, File localRoot) {
        this.files = files;
        this.remoteRoot = remoteRoot;
        this.localRoot = localRoot;
        // One session per thread, so threads never share a connection; the cast needs copy to
        // return a WebDavFileTransfer.
        this.destination = (WebDavFileTransfer) source.copy();
    }

    /** Moves the copy into the directories of the file; a failure here ends the thread. */
    protected abstract void enterDirectoryOf(File file) throws FileTransferException;

    /** Moves the file itself. */
    protected abstract void transfer(File file) throws FileTransferException;

    public void run() {
        try {
            destination.connect();
            for (int i = 0; i < files.size() && !cancelled; i++) {
                // Cleared for each file, so an abort of the previous file does not stop this one.
                destination.clearAbort();
                // Returns to the root every time, because enterDirectoryOf moves by paths relative
                // to it.
                destination.changeDirectory(remoteRoot);
                final File file = new File((String) files.get(i));
                enterDirectoryOf(file);
                try {
                    transfer(file);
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
            // Disconnect failures are ignored, so running is still cleared.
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
