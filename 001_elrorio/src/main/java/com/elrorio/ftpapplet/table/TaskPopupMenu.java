/*
 * Base for the transfer popups: subclass constructors add command items through addItem, and
 * setTask stores the row's task for listeners to read back through getSelectedTask.
 */
package com.elrorio.ftpapplet.table;

import java.awt.event.ActionListener;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * A popup of a transfer table, opened on a row: it keeps that row's task for its items' listener to act on.
 */
public abstract class TaskPopupMenu extends JPopupMenu {

    /**
     * Null until setTask is called; it keeps the last task set, even after the popup closes.
     */
    private TransferTask task;

    /**
     * Adds an item that sends the command to the listener.
     */
    protected void addItem(String text, String command, ActionListener listener) {
        JMenuItem item = new JMenuItem(text);
        item.setActionCommand(command);
        item.addActionListener(listener);
        add(item);
    }

    public void setTask(TransferTask task) {
        this.task = task;
    }

    /**
     * @return the task of the row the popup was opened on.
     */
    public TransferTask getSelectedTask() {
        return task;
    }
}
