package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/** File menu: open another settings file; the chooser keeps the file last chosen. */
public class TransferMenuItem extends JMenuItem implements Actionable {
    private final AppletResources resources;
    private final JFileChooser handler = new JFileChooser();

    public TransferMenuItem(ActionListener menuBar, AppletResources resources, String text) {
        super(text);
        this.resources = resources;
        addActionListener(menuBar);
    }

    public JFileChooser getHandler() {
        return handler;
    }

    @Override
    public void activate() {
        if (handler.showOpenDialog(resources.getRootContainer()) != JFileChooser.APPROVE_OPTION) return;
        try {
            resources.loadSettings(handler.getSelectedFile(), true);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(resources.getRootContainer(), e.getMessage(),
                    resources.translate("Error"), JOptionPane.ERROR_MESSAGE);
        }
    }
}
