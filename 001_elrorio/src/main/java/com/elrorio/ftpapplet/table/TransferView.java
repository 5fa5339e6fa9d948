package com.elrorio.ftpapplet.table;

import javax.swing.JTable;

/**
 * The view of finished transfers: the queue's model moves an entry to this view's table when its transfer ends.
 */
public interface TransferView {

    JTable getTable();
}
