package com.elrorio.inet.transfer;

/**
 * Told how far a running upload or download of a {@link Connection} has got.
 */
public interface TransferMonitor {

    /**
     * @param bytes the bytes moved so far by this transfer.
     */
    void progress(long bytes);
}
