package com.elrorio.ftpapplet.table;

import java.util.Vector;

/**
 * The rows of a transfer table, in the order they were added; synchronized, as transfer workers report from their
 * own threads.
 */
public class EntryList extends Vector<TransferEntry> {
}
