/*
 * Runs a transfer on its own daemon thread and tries it again after a FileTransferException, up to
 * the given number of attempts. start must come before pause, because pause uses the client and
 * the thread that start sets. Every attempt after the first passes retry=true, so the subclass
 * resumes. pause sets the flag, aborts the client's current transfer and interrupts any wait, and
 * the loop stops at its next check.
 */
package com.elrorio.filetransfer;

import com.elrorio.util.RateLimit;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A transfer a {@link FileTransferClient} runs in the background: it tries up to the given number of times,
 * waiting the retry delay between attempts and resuming what the failed attempt left, then runs the action that
 * follows it. Pausing stops it; what has been moved stays for a later resume.
 */
abstract class TransferTask implements Runnable {

    private static final Logger LOG = Logger.getLogger(TransferTask.class.getName());

    private final TransferAction action;
    private final int attempts;
    private final RateLimit retryDelay;
    /**
     * volatile because pause writes it from another thread while run reads it.
     */
    private volatile boolean paused;
    private FileTransferClient client;
    private Thread thread;

    TransferTask(TransferAction action, int attempts, RateLimit retryDelay) {
        this.action = action;
        this.attempts = attempts;
        this.retryDelay = retryDelay;
    }

    void start(FileTransferClient client) {
        this.client = client;
        // A daemon thread, so a running transfer does not keep the JVM alive at exit.
        thread = new Thread(this, getClass().getSimpleName());
        thread.setDaemon(true);
        thread.start();
    }

    void pause() {
        paused = true;
        client.abort();
        thread.interrupt();
    }

    public void run() {
        // Counting starts at 1. With attempts 3, the failures of attempts 1 and 2 are retried and
        // the failure of attempt 3 ends the task. With attempts 0 or less there is still exactly
        // one attempt.
        for (int attempt = 1; !paused; attempt++) {
            try {
                transfer(client, attempt > 1);
                if (!paused) {
                    action.execute(client);
                }
                // The task returns even when it was paused, so an aborted transfer that ended
                // without an exception skips the action.
                return;
            } catch (FileTransferException e) {
                LOG.log(Level.FINE, "attempt " + attempt + " of " + attempts + " failed", e);
                // A pause during the wait, or an interrupt, ends the task instead of starting
                // another attempt.
                if (attempt >= attempts || !waitForRetry()) {
                    return;
                }
            }
        }
    }

    /**
     * @param retry true after a failed attempt: the transfer resumes where that one stopped.
     */
    abstract void transfer(FileTransferClient client, boolean retry) throws FileTransferException;

    private boolean waitForRetry() {
        try {
            Thread.sleep(retryDelay.toMillis());
            // The flag is checked again after the sleep. A pause whose interrupt came before the
            // sleep began makes the sleep throw at once, which also ends the task.
            return !paused;
        } catch (InterruptedException e) {
            return false;
        }
    }
}
