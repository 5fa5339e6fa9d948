/*
 * Builds the queue table around an ItemTableModel that receives this panel as its TransferView,
 * and draws the cells with the model's renderer. Mouse events on the table go to an adapter that
 * holds the table, the model and the transfer popup.
 */
package com.elrorio.ftpapplet.table;

import com.elrorio.ftpapplet.FtpAppletController;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The transfer queue of the window: a row per queued task, drawn by the queue model's progress renderer, with the
 * transfer popup on its rows. A finished transfer's row comes back to this table.
 */
public class TransferPanel extends JPanel implements TransferView {
    private final ItemTableModel model;
    private final JTable table;

    public TransferPanel(FtpAppletController controller) {
        super(new BorderLayout());
        model = new ItemTableModel(controller, this);
        table = new JTable(model);
        // Registered for Object.class, so it draws every column whose class has no more specific
        // renderer.
        table.setDefaultRenderer(Object.class, model.getRenderer());
        table.setRowHeight(40);
        TransferMenu menu = new TransferMenu(model, controller.getLocalizedString("Stop"),
                controller.getLocalizedString("Remove"), controller.getLocalizedString("Summary"),
                controller.getLocalizedString("Clear finished"));
        table.addMouseListener(new ModelTableMouseAdapter(table, model, menu));
        setBackground(controller.getBackgroundColor());
        JScrollPane scroll = new JScrollPane(table);
        // Colors the viewport as well, so the empty area below the last row matches the panel.
        scroll.getViewport().setBackground(controller.getBackgroundColor());
        add(scroll, BorderLayout.CENTER);
        setPreferredSize(new Dimension(600, 150));
    }

    public ItemTableModel getModel() {
        return model;
    }

    public JTable getTable() {
        return table;
    }
}
