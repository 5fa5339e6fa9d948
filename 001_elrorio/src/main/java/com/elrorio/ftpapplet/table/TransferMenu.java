package com.elrorio.ftpapplet.table;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The popup of the transfer queue, for the task of the row it was opened on: stop it, remove it, write its summary
 * to its log, or clear the finished rows.
 */
public class TransferMenu extends JPopupMenu {
    public static final String STOP = "stop";
    public static final String REMOVE = "remove";
    public static final String FINISH = "finish";
    public static final String CLEAR = "clear";

    private TransferTask task;

    public TransferMenu(ItemTableModel model, String stopText, String removeText, String finishText, String clearText) {
        TransferActionListener listener = new TransferActionListener(model, this);
        add(item(stopText, STOP, listener));
        add(item(removeText, REMOVE, listener));
        add(item(finishText, FINISH, listener));
        add(item(clearText, CLEAR, listener));
    }

    private static JMenuItem item(String text, String command, TransferActionListener listener) {
        JMenuItem item = new JMenuItem(text);
        item.setActionCommand(command);
        item.addActionListener(listener);
        return item;
    }

    public void setTask(TransferTask task) {
        this.task = task;
    }

    public TransferTask getSelectedTask() {
        return task;
    }
}
