/*
 * Enables the proxy address field and its browse button only while the proxy box is ticked.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The proxy address box frees or locks the address field and its button. */
class ProxyEnableListener implements ActionListener {
    private final SiteSettingsPanel panel;

    ProxyEnableListener(SiteSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Reads the box itself instead of the event source, so any source that fires this gives
        // the same result.
        boolean on = SiteSettingsPanel.getProxyEnabledCheck(panel).isSelected();
        SiteSettingsPanel.getProxyAddressField(panel).setEnabled(on);
        SiteSettingsPanel.getProxyBrowseButton(panel).setEnabled(on);
    }
}
