/*
 * Menu item that lets the user pick a settings file and loads it through the resources. Cancelling
 * does nothing, and a failed load shows its message in an error box. The chooser is created once
 * per item and exposed through getChooser, so it keeps its folder and selection between uses.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/** File menu: open another settings file; the chooser keeps the file last chosen. */
public class OpenSettingsMenuItem extends JMenuItem implements Actionable {
    private final AppletResources resources;
    /**
     * One instance for the item's whole lifetime, which is why the last choice is remembered.
     */
    private final JFileChooser chooser = new JFileChooser();

    public OpenSettingsMenuItem(ActionListener menuBar, AppletResources resources, String text) {
        super(text);
        this.resources = resources;
        addActionListener(menuBar);
    }

    public JFileChooser getChooser() {
        return chooser;
    }

    @Override
    public void activate() {
        if (chooser.showOpenDialog(resources.getRootContainer()) != JFileChooser.APPROVE_OPTION) return;
        try {
            // An IOException from loading is reported to the user here rather than passed on.
            resources.loadSettings(chooser.getSelectedFile(), true);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(resources.getRootContainer(), e.getMessage(),
                    resources.translate("Error"), JOptionPane.ERROR_MESSAGE);
        }
    }
}
