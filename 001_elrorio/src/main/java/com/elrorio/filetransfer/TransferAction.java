/*
 * A callback run on the client after a background transfer; DEFAULT stands for "nothing to do".
 */
package com.elrorio.filetransfer;

/**
 * Work done on a {@link FileTransfer} when a background upload or download task has moved its files.
 */
public interface TransferAction {

    /** Does nothing. */
    TransferAction DEFAULT = new NoOpTransferAction();

    /**
     * TransferTask calls this only after the transfer returned and no pause came. A thrown
     * exception counts as a failed attempt, so the transfer is tried again.
     */
    void execute(FileTransfer ft) throws FileTransferException;
}
