/*
 * Carries two final values, fixed at construction: whether the removal happened and which entry it
 * concerned, for the caller.
 */
package com.elrorio.ftpapplet.table;

/** The outcome of removing a transfer from the queue: whether it was removed, and the entry. */
public class RemoveResult {
    private final boolean removed;
    private final TransferEntry entry;

    public RemoveResult(boolean removed, TransferEntry entry) {
        this.removed = removed;
        this.entry = entry;
    }

}
