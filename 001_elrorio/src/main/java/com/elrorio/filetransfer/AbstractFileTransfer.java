package com.elrorio.filetransfer;

import java.io.PrintStream;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * What the transfers written on a client library share: the log stream, the listeners told of each event, the
 * abort flag a running transfer checks, and the free name a unique upload takes.
 */
public abstract class AbstractFileTransfer implements FileTransfer {

    private boolean loggingEnabled;

    private PrintStream logStream;

    private Set<FileTransferListener> listeners = new CopyOnWriteArraySet<FileTransferListener>();

    private volatile boolean aborted;

    /** Gives a copy this transfer's logging and listeners. */
    protected void copyLoggingAndListenersTo(AbstractFileTransfer copy) {
        copy.loggingEnabled = loggingEnabled;
        copy.logStream = logStream;
        copy.listeners.addAll(listeners);
    }

    /**
     * A field-for-field copy (for a subclass that is {@link Cloneable}) with a listener set of its own, holding this
     * transfer's listeners, and the abort flag clear.
     */
    @Override
    protected AbstractFileTransfer clone() throws CloneNotSupportedException {
        AbstractFileTransfer copy = (AbstractFileTransfer) super.clone();
        copy.listeners = new CopyOnWriteArraySet<FileTransferListener>(listeners);
        copy.aborted = false;
        return copy;
    }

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

    public void removeListener(FileTransferListener listener) {
        listeners.remove(listener);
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

    /**
     * @return the name, or the first of name.1, name.2, ... that no remote file has yet; for the unique uploads.
     */
    protected String unusedRemoteName(String name) throws FileTransferException {
        String unused = name;
        for (int i = 1; remoteFileExists(unused); i++) {
            unused = name + "." + i;
        }
        return unused;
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
