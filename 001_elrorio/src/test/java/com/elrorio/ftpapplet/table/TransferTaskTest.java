/*
 * Checks a LocalFileTask that is never started, against an UploadHandler that records every call
 * in the shared batch list. One test reads from that list the order of the submit and cancel calls
 * caused by stop and cancel. The other feeds a size, a total and a transferred count into the
 * task's counter and reads them back as formatted progress.
 */
package com.elrorio.ftpapplet.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrorio.ftpapplet.FileSelection;
import com.elrorio.ftpapplet.FtpAppletController;
import com.elrorio.ftpapplet.TransferProgressInfo;
import com.elrorio.ftpapplet.UploadHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A queued task before and during its run: stopping one that has not run hands it back to its batch, cancelling
 * cancels the batch, and its progress shows what the reports said while keeping a resumed transfer's offset.
 */
class TransferTaskTest {

    /**
     * Log of handler calls: a submitted task is added as itself and a cancel as the string
     * "cancel", so one list shows both kinds in the order they came.
     */
    private final List<Object> batch = new ArrayList<>();

    @Test
    void stoppedBeforeItRanGoesBackToItsBatchAndCancelCancelsTheBatch() {
        LocalFileTask task = task();

        // Stopping a task that has not run submits it back to its batch, so the handler sees the
        // task itself.
        task.setStopped(true);
        assertEquals(List.of(task), batch);

        // cancel leaves the task stopped and also cancels the whole batch through the handler.
        task.cancel();
        assertTrue(task.isStopped());
        assertEquals(List.of(task, "cancel"), batch);
    }

    @Test
    void progressFollowsTheReportsAndResetKeepsTheOffset() {
        LocalFileTask task = task();
        // A size set before any report works as the offset: the later "350 B" is these 100 plus
        // the 250 transferred.
        task.getCounter().setSize(100);
        assertEquals("?", task.getCounter().getInfo(0).getRemaining(), "no time left is known before a byte moved");

        task.setTotal(1000);
        task.setTransferred(250);
        TransferProgressInfo info = task.getCounter().getInfo(25);
        assertEquals("250 B", info.getTransferred());
        assertEquals("1000 B", info.getTotal());
        assertEquals("350 B", info.getSize());
        assertFalse(info.getRemaining().equals("?"));

        // finish clears the shown progress to an empty string but keeps the size of 100 set above.
        task.finish();
        assertEquals("", task.getCounter().getInfo(0).getTransferred());
        assertEquals(100, task.getCounter().getSize());
    }

    /**
     * Builds a task for upload.bin in the working directory with target path "/", whose handler
     * reports batch id 1 and records into batch.
     */
    private LocalFileTask task() {
        FileSelection file = new FileSelection();
        file.setFile(new File("upload.bin").getAbsoluteFile());
        file.setPath("/");
        return new LocalFileTask(file, false, new TextAreaPrintStream(), new FtpAppletController(), new UploadHandler() {
            public long getId() {
                return 1;
            }

            public void submit(LocalFileTask task) {
                batch.add(task);
            }

            public void cancel() {
                batch.add("cancel");
            }
        });
    }
}
