/*
 * accept lets AbstractFileTransfer.fireEvent hand any event to each listener without type checks;
 * each subclass names the listener method it belongs to.
 */
package com.elrorio.filetransfer;

import java.util.EventObject;

/**
 * An event of a {@link FileTransfer}; each kind hands itself to its own {@link FileTransferListener} method.
 */
public abstract class FileTransferEvent extends EventObject {

    protected FileTransferEvent(Object source) {
        super(source);
    }

    /**
     * Hands this event to the listener method for its kind.
     */
    public abstract void accept(FileTransferListener listener);
}
