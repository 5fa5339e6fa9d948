/*
 * Reports whether a lookup found a TransferEntry, and carries the entry when one exists.
 */
package com.elrorio.ftpapplet.table;

public class TransferResult {

    private boolean hasTask = false;
    private TransferEntry entry = null;

    /**
     * Stores both values as given, so hasTask does not have to agree with whether entry is null.
     */
    public TransferResult(boolean hasTask, TransferEntry entry) {

        this.hasTask = hasTask;
        this.entry = entry;
    }

    /**
     * Derives hasTask from the argument: a non-null entry gives true, and null gives false with a
     * null entry.
     */
    public TransferResult(TransferEntry entry) {

        hasTask = false;
        this.entry = null;

        if (entry != null) {
            hasTask = true;
        }

        this.entry = entry;
    }

    public boolean hasTask() {
        return hasTask;
    }

    public TransferEntry getEntry() {
        return entry;
    }
}
