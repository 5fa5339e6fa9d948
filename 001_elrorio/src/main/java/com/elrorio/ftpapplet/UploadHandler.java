/*
 * Callers pass each local-file task of a batch to submit and end the batch with cancel; the id
 * ties the queue's rows to their batch.
 */
package com.elrorio.ftpapplet;

import com.elrorio.ftpapplet.table.LocalFileTask;

/**
 * Owns the uploads of one batch: numbers them, takes back a task stopped before it ran, and cancels the batch.
 */
public interface UploadHandler {

    /**
     * @return the number of the batch; its tasks' rows are keyed by it.
     */
    long getId();

    void submit(LocalFileTask task);

    void cancel();
}
