/*
 * Pairs a TransferTask with a position number and a selection flag. FileInfo compares that
 * position with a file size, and ProgressRegistry builds its key from the position and the task's
 * path.
 */
package com.elrorio.ftpapplet.table;

public class TransferEntry {

    private long position;
    private boolean selected = false;
    private TransferTask task = null;

    public TransferEntry(long position, TransferTask task) {

        this.position = position;
        this.task = task;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Takes an int although the field is a long, so positions above Integer.MAX_VALUE can only be
     * given through the constructor.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public long getPosition() {
        return position;
    }

    public void setTask(TransferTask task) {
        this.task = task;
    }

    public TransferTask getTask() {
        return task;
    }

    /**
     * Throws a NullPointerException if no task is set.
     */
    public boolean isTaskStopped() {
        return getTask().isStopped();
    }
}
