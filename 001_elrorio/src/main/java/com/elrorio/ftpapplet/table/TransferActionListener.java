package com.elrorio.ftpapplet.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the transfer menu commands.
 */
public class TransferActionListener implements ActionListener {

    private ItemTableModel view = null;
    private TransferMenu taskList = null;

    public TransferActionListener(ItemTableModel view, TransferMenu taskList) {

        this.view = view;
        this.taskList = taskList;
    }

    public void actionPerformed(ActionEvent e) {

        if (e.getActionCommand().equals(TransferMenu.STOP)) {
            TransferTask active = taskList.getSelectedTask();
            active.setStopped(true);
            active.getCounter().stopTimer();
            active.getCounter().refresh();
        } else if (e.getActionCommand().equals(TransferMenu.REMOVE)) {
            view.removeSelected();
        } else if (e.getActionCommand().equals(TransferMenu.FINISH)) {
            TransferTask active = taskList.getSelectedTask();
            active.finish();
        } else if (e.getActionCommand().equals(TransferMenu.CLEAR)) {
            view.clearFinished();
        }
    }
}
