/*
 * Builds the queue popup's four items in the order stop, remove, summary and clear. All four share
 * one TransferActionListener built on the queue model and this popup, which receives the command
 * constant of the clicked item.
 */
package com.elrorio.ftpapplet.table;

/**
 * The popup of the transfer queue, for the task of the row it was opened on: stop it, remove it, write its summary
 * to its log, or clear the finished rows.
 */
public class TransferMenu extends TaskPopupMenu {
    public static final String STOP = "stop";
    public static final String REMOVE = "remove";
    public static final String FINISH = "finish";
    public static final String CLEAR = "clear";

    public TransferMenu(ItemTableModel model, String stopText, String removeText, String finishText, String clearText) {
        TransferActionListener listener = new TransferActionListener(model, this);
        addItem(stopText, STOP, listener);
        addItem(removeText, REMOVE, listener);
        addItem(finishText, FINISH, listener);
        addItem(clearText, CLEAR, listener);
    }
}
