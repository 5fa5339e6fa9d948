package com.elrorio.ftpapplet.table;

import com.elrorio.ftpapplet.TransferProgressModel;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The popup of the finished transfers, for the task of the row it was opened on: show its progress again, or run
 * the table's action.
 */
public class ButtonLabels extends JPopupMenu {
    public static final String OWNER_COMMAND = "refresh";
    public static final String CONTROLLER_COMMAND = "execute";

    private TransferTask task;

    public ButtonLabels(TransferController controller, String refreshText, String executeText) {
        TransferButtonListener listener = new TransferButtonListener(controller, this);
        add(item(refreshText, OWNER_COMMAND, listener));
        add(item(executeText, CONTROLLER_COMMAND, listener));
    }

    private static JMenuItem item(String text, String command, TransferButtonListener listener) {
        JMenuItem item = new JMenuItem(text);
        item.setActionCommand(command);
        item.addActionListener(listener);
        return item;
    }

    public void setTask(TransferTask task) {
        this.task = task;
    }

    /**
     * @return the progress of the task the popup was opened on.
     */
    public TransferProgressModel getOwner() {
        return task.getCounter();
    }
}
