/*
 * Passes the ticked state of the box that fired the event to
 * SiteSettingsPanel.applyProxyAuthEnabled, which enables or disables the proxy login controls.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/** The proxy login box frees or locks the proxy user and password fields. */
class ProxyToggleListener implements ActionListener {
    private final SiteSettingsPanel panel;

    ProxyToggleListener(SiteSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SiteSettingsPanel.applyProxyAuthEnabled(panel, ((AbstractButton) e.getSource()).isSelected());
    }
}
