/*
 * Carries two final values, fixed at construction: whether the add happened and which entry it
 * concerned.
 */
package com.elrorio.ftpapplet.table;

/** The outcome of adding a transfer to the queue: whether it was added, and the entry. */
public class AddResult {
    private final boolean added;
    private final TransferEntry entry;

    public AddResult(boolean added, TransferEntry entry) {
        this.added = added;
        this.entry = entry;
    }

}
