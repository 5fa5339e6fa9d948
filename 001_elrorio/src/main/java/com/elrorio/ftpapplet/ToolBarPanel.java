/*
 * Wraps a tool bar in a coloured panel; when no accent colour is given, the controller's
 * background colour is used.
 */
package com.elrorio.ftpapplet;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;

/** Holds a browser's tool bar on the window's accent colour. */
public class ToolBarPanel extends JPanel {
    public ToolBarPanel(IconToolBar toolBar, Color accent, FtpAppletController controller) {
        super(new BorderLayout());
        setBackground(accent != null ? accent : controller.getBackgroundColor());
        // At the west edge the bar keeps its preferred width and stays left-aligned.
        add(toolBar, BorderLayout.WEST);
    }
}
