/*
 * Refills the server fields once per change of server type, when the new item becomes selected.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** A new choice of the server type refills and frees (or empties and locks) the server fields. */
class ProtocolChangeListener implements ItemListener {
    private final SiteSettingsPanel panel;

    ProtocolChangeListener(SiteSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // A combo box change also fires DESELECTED for the old item, and that event is skipped so
        // the refresh runs only once.
        if (e.getStateChange() == ItemEvent.SELECTED) SiteSettingsPanel.refreshServerFields(panel);
    }
}
