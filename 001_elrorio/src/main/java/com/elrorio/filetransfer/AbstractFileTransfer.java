/*
 * Shared base for protocol classes: it keeps the logging settings, the listener set and the abort
 * flag, and leaves connection and file operations to subclasses. Subclasses call log for
 * diagnostics, which prints only when logging is on and a stream is set, and fireEvent for every
 * event, which delivers it synchronously on the caller's thread. A copy loop polls isAborted
 * between buffers.
 */
package com.elrorio.filetransfer;

import java.io.PrintStream;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * What the transfers written on a client library share: the log stream, the listeners told of each event,
 * and the abort flag a running transfer checks.
 */
public abstract class AbstractFileTransfer implements FileTransfer {

    private boolean loggingEnabled;

    private PrintStream logStream;

    /**
     * Copy-on-write set: listeners can be added while fireEvent iterates, and a listener added
     * twice is called only once.
     */
    private final Set<FileTransferListener> listeners = new CopyOnWriteArraySet<FileTransferListener>();

    /**
     * Volatile, so an abort set on one thread is seen by a transfer loop running on another.
     */
    private volatile boolean aborted;

    // ---- logging and listeners

    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public void setLoggingEnabled(boolean enabled) {
        this.loggingEnabled = enabled;
    }

    public PrintStream getLogStream() {
        return logStream;
    }

    public void setLogStream(PrintStream stream) {
        this.logStream = stream;
    }

    public void addListener(FileTransferListener listener) {
        listeners.add(listener);
    }

    public void fireEvent(FileTransferEvent event) {
        for (FileTransferListener listener : listeners) {
            event.accept(listener);
        }
    }

    protected void log(String message) {
        if (loggingEnabled && logStream != null) {
            logStream.println(message);
        }
    }

    // ---- abort

    public void abort() {
        aborted = true;
    }

    public boolean isAborted() {
        return aborted;
    }

    public void clearAbort() {
        aborted = false;
    }
}
