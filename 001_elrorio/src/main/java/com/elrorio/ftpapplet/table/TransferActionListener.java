/*
 * Maps transfer-menu commands either to the task selected in TransferMenu or to the
 * ItemTableModel. STOP halts the task and its timer, REMOVE and CLEAR change the table, and FINISH
 * prints the task's status. Unknown commands do nothing.
 */
package com.elrorio.ftpapplet.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the transfer menu commands.
 */
public class TransferActionListener implements ActionListener {

    private ItemTableModel model = null;
    private TransferMenu menu = null;

    public TransferActionListener(ItemTableModel model, TransferMenu menu) {

        this.model = model;
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent e) {

        if (e.getActionCommand().equals(TransferMenu.STOP)) {
            TransferTask active = menu.getSelectedTask();
            // setStopped(true) either submits the task, when no worker thread exists yet, or asks
            // the worker to finish. After that the timer is stopped and the counter is refreshed
            // once more.
            active.setStopped(true);
            active.getCounter().stopTimer();
            active.getCounter().refresh();
        } else if (e.getActionCommand().equals(TransferMenu.REMOVE)) {
            model.removeSelected();
        } else if (e.getActionCommand().equals(TransferMenu.FINISH)) {
            TransferTask active = menu.getSelectedTask();
            // finish prints the counter's status text to the task's stream and then resets the
            // counter.
            active.finish();
        } else if (e.getActionCommand().equals(TransferMenu.CLEAR)) {
            model.clearFinished();
        }
    }
}
