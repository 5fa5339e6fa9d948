/*
 * Writes the user.name system property into the proxy user field, replacing whatever text was
 * there.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The button beside the proxy user field: fills in the name the user is logged in with on this computer. */
class ProxyLoginListener implements ActionListener {
    private final SiteSettingsPanel panel;

    ProxyLoginListener(SiteSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SiteSettingsPanel.getProxyUserField(panel).setText(System.getProperty("user.name"));
    }
}
