/*
 * Callers tell batches apart by getId and pass RemoteFileTask objects to submit; cancel applies to
 * every task in the batch.
 */
package com.elrorio.ftpapplet;

import com.elrorio.ftpapplet.table.RemoteFileTask;

/**
 * Owns the downloads of one batch: numbers them, takes back a task stopped before it ran, and cancels the batch.
 */
public interface DownloadHandler {

    /**
     * @return the number of the batch; its tasks' rows are keyed by it.
     */
    long getId();

    void submit(RemoteFileTask task);

    void cancel();
}
