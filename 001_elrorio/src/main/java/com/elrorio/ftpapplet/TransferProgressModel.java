/*
 * Tracks one transfer's counts and timing, mirrors them on a 0–100 progress bar and an optional
 * dialog, and builds snapshots and log lines from them. The timer starts with the first byte
 * report and stops when the run ends; both the elapsed time and the remaining-time estimate depend
 * on it. Reset clears everything except the resume offset. The dialog is built on the first
 * activate and reused after that.
 */
package com.elrorio.ftpapplet;

import com.elrorio.ftpapplet.table.TransferTask;
import com.elrorio.util.SizeFormat;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * The progress of one queued transfer: the bytes there before it started (a resumed transfer's offset), the bytes
 * it moves and has moved, its timing, the bar that shows it, and the small window that shows it while it runs.
 */
public class TransferProgressModel {

    private final TransferTask task;
    /**
     * The range is fixed at 0 to 100, so update turns byte counts into a percentage before setting
     * the value.
     */
    private final JProgressBar progressBar = new JProgressBar(0, 100);
    private JDialog window;
    private JLabel label;
    private long size;
    private long total;
    private long transferred;
    /**
     * 0 means the timer has not started; getInfo and getStatusText both test for it.
     */
    private long startTime;
    private long stopTime;
    private boolean running;

    public TransferProgressModel(TransferTask task) {
        this.task = task;
        progressBar.setStringPainted(true);
    }

    public JProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * @return the bytes of the file there before this run started.
     */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Takes the size of the whole run, as the latest report gives it: the bytes still to be moved are counted from it.
     */
    public void setTotal(long total) {
        this.total = total;
    }

    /**
     * Takes the bytes moved so far, as the latest report gives them.
     */
    public void setTransferred(long transferred) {
        this.transferred = transferred;
        // The first report after a reset starts the clock, so time spent before any byte arrives
        // is not counted. A report that comes after the timer stopped restarts it from now, and
        // the earlier elapsed time is lost.
        if (!running) {
            startTimer();
        }
    }

    /**
     * Clears the counts and the timer for a new run; the offset stays.
     */
    public void reset() {
        total = 0;
        transferred = 0;
        startTime = 0;
        stopTime = 0;
        running = false;
        progressBar.setIndeterminate(false);
        progressBar.setValue(0);
    }

    public void startTimer() {
        startTime = System.currentTimeMillis();
        stopTime = 0;
        running = true;
    }

    public void stopTimer() {
        stopTime = System.currentTimeMillis();
        running = false;
    }

    public void setRunning(boolean running) {
        // Only the change from running to stopped stamps the stop time; turning running on here
        // does not touch the start time.
        if (this.running && !running) {
            stopTimer();
        }
        this.running = running;
    }

    public void setActive(boolean active) {
        // Only deactivation acts; passing true does nothing.
        if (!active) {
            complete();
        }
    }

    /**
     * The first report of the transfer came: shows its window.
     */
    public void activate() {
        // Built once and kept after complete disposes it, so a later activate shows the same
        // dialog again.
        if (window == null) {
            window = new JDialog(task.getContext().getFrame(), task.getName());
            label = new JLabel();
            label.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
            window.getContentPane().add(label, BorderLayout.NORTH);
            window.getContentPane().add(progressBar, BorderLayout.CENTER);
        }
        // Updated before pack, so the label already holds its text when the dialog is sized.
        update();
        window.pack();
        window.setVisible(true);
    }

    /**
     * The transfer ended or was stopped: the timer stops and its window closes.
     */
    public void complete() {
        if (running) {
            stopTimer();
        }
        if (window != null) {
            window.dispose();
        }
    }

    /**
     * The bar of a transfer whose size was not known ends at full.
     */
    public void finish() {
        progressBar.setIndeterminate(false);
        progressBar.setValue(100);
        setRunning(false);
    }

    public boolean isVisible() {
        return window != null && window.isVisible();
    }

    public void toFront() {
        if (window != null) {
            window.toFront();
        }
    }

    /**
     * Shows the counts as they are now.
     */
    public void update() {
        // Indeterminate only while running with no known total; once stopped, the bar holds its
        // last value.
        progressBar.setIndeterminate(running && total <= 0);
        if (total > 0) {
            // For example, 250 of 1000 bytes gives 25; more bytes than the total are capped at
            // 100.
            progressBar.setValue((int) Math.min(100, 100 * transferred / total));
        }
        if (label != null) {
            label.setText(getStatusText());
        }
    }

    public void refresh() {
        update();
        if (window != null) {
            window.repaint();
        }
    }

    public TransferProgressInfo getInfo(int percent) {
        // When stopped, the elapsed time ends at the stop stamp instead of now.
        long elapsed = (running ? System.currentTimeMillis() : stopTime) - startTime;
        long remaining = -1;
        // An estimate needs a started timer and both counts; otherwise it stays -1, which the info
        // shows as ?.
        if (startTime > 0 && transferred > 0 && total > 0) {
            // Scales the elapsed time by the bytes still to go: 250 of 1000 bytes in 5000 ms
            // leaves 750 × 5000 / 250 = 15000 ms. Once past the total, the estimate is clamped to
            // 0.
            remaining = Math.max(0, (total - transferred) * elapsed / transferred);
        }
        return new TransferProgressInfo(percent, size, total, transferred, remaining);
    }

    /**
     * @return a line for the log: the file, the bytes moved and the time taken.
     */
    public String getStatusText() {
        // Elapsed is 0 before the timer starts, and 1500 ms prints as 1.5 s. The line ends with
        // the platform separator, so lines can be appended one after another to a log.
        long elapsed = startTime == 0 ? 0 : (running ? System.currentTimeMillis() : stopTime) - startTime;
        return task.getPath() + ": " + SizeFormat.format(transferred)
                + (total > 0 ? " of " + SizeFormat.format(total) : "") + " in " + elapsed / 1000.0 + " s"
                + System.lineSeparator();
    }
}
