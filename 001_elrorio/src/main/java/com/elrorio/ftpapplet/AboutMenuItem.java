/*
 * A Help menu item whose click goes to the menu bar's listener, which calls activate. activate
 * shows an information dialog over the root container, with the translated client line and the
 * running Java version, titled with the item's own text.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/** Help menu: the About box with the Java runtime the client runs on. */
public class AboutMenuItem extends JMenuItem implements Actionable {
    private final AppletResources resources;

    public AboutMenuItem(ActionListener menuBar, AppletResources resources, String text) {
        super(text);
        this.resources = resources;
        addActionListener(menuBar);
    }

    @Override
    public void activate() {
        JOptionPane.showMessageDialog(resources.getRootContainer(),
                resources.translate("File transfer client") + "\nJava " + System.getProperty("java.version"),
                getText(), JOptionPane.INFORMATION_MESSAGE);
    }
}
