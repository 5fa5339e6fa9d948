/*
 * Forwards site-tree selections to the settings panel through the panel's static dispatch method,
 * so the form shows the chosen site.
 */
package com.elrorio.ftpapplet;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/** Loads the site chosen in the site tree into the settings panel. */
class SelectionListener implements TreeSelectionListener {
    private final SiteSettingsPanel panel;

    SelectionListener(SiteSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        // Only a newly added path is dispatched; the event for a removed path is ignored, so one
        // click does not load the form twice.
        if (e.isAddedPath()) SiteSettingsPanel.dispatchTreeSelection(panel, e);
    }
}
