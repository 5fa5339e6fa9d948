/*
 * A File menu item that sends its clicks to the menu bar and, when activated, asks the resources
 * to save the settings.
 */
package com.elrorio.ftpapplet.menu;

import com.elrorio.ftpapplet.Actionable;
import com.elrorio.ftpapplet.AppletResources;

import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/** File menu: save the site profiles to the settings file. */
public class SaveMenuItem extends JMenuItem implements Actionable {
    private final AppletResources resources;

    public SaveMenuItem(ActionListener menuBar, AppletResources resources, String text) {
        super(text);
        this.resources = resources;
        addActionListener(menuBar);
    }

    @Override
    public void activate() {
        try {
            // A failed save is shown in an error dialog over the root container, titled with the
            // translated Error, and is not rethrown.
            resources.saveSettings();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(resources.getRootContainer(), e.getMessage(),
                    resources.translate("Error"), JOptionPane.ERROR_MESSAGE);
        }
    }
}
