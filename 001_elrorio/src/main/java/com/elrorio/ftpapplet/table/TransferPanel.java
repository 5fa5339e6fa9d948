package com.elrorio.ftpapplet.table;

import com.elrorio.ftpapplet.FtpAppletController;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** The transfer queue of the window: each file put on it, its direction and its state. */
public class TransferPanel extends JPanel {
    private final DefaultTableModel queue = new DefaultTableModel(new Object[] {"File", "Direction", "State"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JTable table = new JTable(queue);

    public TransferPanel(FtpAppletController controller) {
        super(new BorderLayout());
        setBackground(controller.getBackgroundColor());
        JScrollPane scroll = new JScrollPane(table);
        scroll.getViewport().setBackground(controller.getBackgroundColor());
        add(scroll, BorderLayout.CENTER);
        setPreferredSize(new Dimension(600, 150));
    }

    /** Puts a file on the queue: a download when it comes from the remote side, else an upload. */
    public void queue(String path, boolean download) {
        queue.addRow(new Object[] {path, download ? "Download" : "Upload", "Queued"});
    }

    public JTable getTable() {
        return table;
    }
}
