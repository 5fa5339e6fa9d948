/*
 * Groups the tasks of one transfer action under a process-wide id. start records a task, adds its
 * row and starts it; submit drops a task from the batch, and cancel stops every task still
 * recorded.
 */
package com.elrorio.ftpapplet.table;

import com.elrorio.ftpapplet.DownloadHandler;
import com.elrorio.ftpapplet.UploadHandler;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The tasks of one transfer action: their rows are keyed by the batch's number, a task stopped before it ran is
 * taken back, and cancelling the batch stops the tasks still running.
 */
public class TransferBatch implements UploadHandler, DownloadHandler {
    /**
     * Shared by all batches, so ids are unique within a run and start at 1.
     */
    private static final AtomicLong numbers = new AtomicLong();

    private final long id = numbers.incrementAndGet();
    private final List<TransferTask> tasks = new Vector<>();

    /** Puts a task of this batch on the queue and starts it. */
    public void start(ItemTableModel model, TransferTask task) {
        tasks.add(task);
        model.addItem(new TransferEntry(id, task));
        task.start();
    }

    public long getId() {
        return id;
    }

    public void submit(LocalFileTask task) {
        tasks.remove(task);
    }

    public void submit(RemoteFileTask task) {
        tasks.remove(task);
    }

    public void cancel() {
        // Works on an array snapshot, so submits from other threads during cancel cannot disturb
        // the loop.
        for (TransferTask task : tasks.toArray(new TransferTask[0])) {
            if (!task.isStopped()) task.setStopped(true);
        }
    }
}
