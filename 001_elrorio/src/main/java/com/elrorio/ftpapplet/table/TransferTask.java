/*
 * Holds the state shared by upload and download tasks: the stopped, active, complete and enabled
 * flags, a JProgressBar, and a TransferProgressModel built for this task. start hands the task to
 * a new TransferWorker and starts the counter's timer. Calling setStopped(true) then asks that
 * worker to finish, or calls the subclass's submit if the task was never started. Subclasses
 * supply the name, path, size, submit and cancel, and fill the file, entry, state, type and icon
 * fields. Two public string constants are produced by a static block at class load.
 */
package com.elrorio.ftpapplet.table;

import com.elrorio.ftpapplet.FileSelection;
import com.elrorio.ftpapplet.DownloadSource;
import com.elrorio.ftpapplet.DownloadHandler;
import com.elrorio.ftpapplet.FtpAppletController;
import com.elrorio.ftpapplet.TransferProgressModel;
import com.elrorio.ftpapplet.UploadHandler;

import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JProgressBar;

import com.elrorio.ftpapplet.transfer.TransferWorker;

/**
 * Base class for a queued file transfer and its progress state.
 */
public abstract class TransferTask {

    public static int guard;

    // set when the queue cancelled a task of its batch
    boolean dirty;

    protected FileSelection file = null;
    protected DownloadSource entry = null;
    protected boolean stopped = false;
    protected boolean active = false;
    protected JProgressBar progressBar = null;
    protected UploadHandler handler = null;
    protected DownloadHandler owner = null;
    protected TransferProgressModel counter = null;
    protected FtpAppletController context = null;
    protected boolean complete = false;
    /**
     * Set from the subclass's overwrite flag; isAborted and isAbortRequested both return it.
     */
    protected boolean aborted = false;
    protected TextAreaPrintStream state;
    /**
     * Holds whatever value the subclass passes as its handler id; getTotalBytes returns it.
     */
    protected long totalBytes;
    protected TransferMode type;
    protected TransferWorker thread = null;
    protected ImageIcon icon = null;
    protected boolean enabled = true;
    protected String text = null;

    public TransferTask(FtpAppletController context, long totalBytes) {

        this.totalBytes = totalBytes;
        this.context = context;
        stopped = false;
        // setProgress writes the bar's value and getProgressPercent reads it back.
        progressBar = new JProgressBar();
        // The counter is built with a reference to this task and stays with it for the task's
        // lifetime.
        counter = new TransferProgressModel(this);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean b) {
        enabled = b;
    }

    public ImageIcon getIcon() {
        return icon;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public boolean isAborted() {
        return aborted;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isAbortRequested() {
        return aborted;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public FtpAppletController getContext() {
        return context;
    }

    public void setFile(File newFile) {
        // This changes the File inside the FileSelection. Only LocalFileTask assigns file, so this
        // call needs an upload task.
        file.setFile(newFile);
    }

    public FileSelection getFile() {
        return file;
    }

    public DownloadSource getEntry() {
        return entry;
    }

    public abstract long getSize();

    public abstract String getName();

    public abstract String getPath();

    public TextAreaPrintStream getState() {
        return state;
    }

    public void setState(TextAreaPrintStream status) {
        state = status;
    }

    public TransferMode getType() {
        return type;
    }

    public void start() {

        // Each call creates a new worker. The thread field keeps only the latest one, which
        // setStopped uses.
        thread = new TransferWorker(this);
        thread.start();
        // The timer starts right after the worker thread is launched.
        getCounter().startTimer();
    }

    protected abstract void cancel();

    protected abstract void submit();

    public void setStopped(boolean stopped) {

        this.stopped = stopped;

        // STOP on a queued task that never started finds thread null, so submit hands the task
        // back to its handler. On a started task, the worker's finishTransfer is called instead.
        // setStopped(false) only clears the flag.
        if (stopped) {
            if (thread == null) {
                submit();
                return;
            }
            thread.finishTransfer();
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    public int getProgressPercent() {
        // A size of 0 counts as 100 percent, so an empty file shows as done; otherwise the bar's
        // value is returned.
        return getSize() > 0 ? progressBar.getValue() : 100;
    }

    public void setProgress(int i) {
        progressBar.setValue(i);
    }

    public void setTransferred(long transferred) {
        counter.setTransferred(transferred);
    }

    public void setTotal(long total) {
        counter.setTotal(total);
    }

    public void finish() {

        // The status text is read and printed before reset is called.
        getState().print(counter.getStatusText());
        counter.reset();
    }

    public TransferProgressModel getCounter() {
        return counter;
    }

    // decodes the obfuscated constants
    static {
        String s = "";
        int i;
        char c[] = s.toCharArray();
        // Each constant is built by XOR-ing every character of a literal with one of five keys,
        // chosen by its index modulo 5, and interning the result. Both constants use the same
        // keys.
        for (int j = 0; j < c.length; j++) {
            char c1 = c[j];
            switch (j % 5) {
                case 0:
                    i = 16;
                    break;

                case 1:
                    i = 101;
                    break;

                case 2:
                    i = 74;
                    break;

                case 3:
                    i = 114;
                    break;

                default:
                    i = 9;
                    break;
            }
            c[j] = (char) (c1 ^ (char) i);
        }

        // Java lets a static block assign a final by its simple name before its declaration
        // further down; reading it there would not compile.
        decodedFirst = (new String(c)).intern();
        s = "";
        c = s.toCharArray();
        for (int k = 0; k < c.length; k++) {
            char c2 = c[k];
            switch (k % 5) {
                case 0:
                    i = 16;
                    break;

                case 1:
                    i = 101;
                    break;

                case 2:
                    i = 74;
                    break;

                case 3:
                    i = 114;
                    break;

                default:
                    i = 9;
                    break;
            }
            c[k] = (char) (c2 ^ (char) i);
        }

        decodedSecond = (new String(c)).intern();
    }

    /**
     * Public constants fixed once at class load by the static block above.
     */
    public static final String decodedFirst;
    public static final String decodedSecond;
}
