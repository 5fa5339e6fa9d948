/*
 * Builds a two-item popup whose items share one TransferButtonListener and differ only by their
 * command. getOwner reads the progress model of the task last given to setTask.
 */
package com.elrorio.ftpapplet.table;

import com.elrorio.ftpapplet.TransferProgressModel;

/**
 * The popup of the finished transfers, for the task of the row it was opened on: show its progress again, or run
 * the table's action.
 */
public class ButtonLabels extends TaskPopupMenu {
    public static final String OWNER_COMMAND = "refresh";
    public static final String CONTROLLER_COMMAND = "execute";

    public ButtonLabels(TransferController controller, String refreshText, String executeText) {
        TransferButtonListener listener = new TransferButtonListener(controller, this);
        addItem(refreshText, OWNER_COMMAND, listener);
        addItem(executeText, CONTROLLER_COMMAND, listener);
    }

    /**
     * @return the progress of the task the popup was opened on.
     */
    public TransferProgressModel getOwner() {
        // setTask must be called first; with no task set, this throws NullPointerException.
        return getSelectedTask().getCounter();
    }
}
