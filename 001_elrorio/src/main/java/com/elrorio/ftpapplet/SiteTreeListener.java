/*
 * The site tree calls this listener when a site is added or removed, and it drives the settings
 * panel through the panel's static helpers and its current-node setter.
 */
package com.elrorio.ftpapplet;

import com.elrorio.ftpapplet.connection.ConnectionInfo;
import com.elrorio.ftpapplet.sites.FileTreeListener;

/** Keeps the settings panel in step with the site tree: a new site opens an empty form, a removed one closes it. */
class SiteTreeListener implements FileTreeListener {
    private final SiteSettingsPanel panel;

    SiteTreeListener(SiteSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void siteAdded(ConnectionInfo site) {
        // A new site is shown at once: the root selection is dropped, the form is emptied and
        // enabled, and only then does the new site become the current node.
        SiteSettingsPanel.setTreeRootSelected(panel, false);
        SiteSettingsPanel.clearFieldsOf(panel);
        SiteSettingsPanel.applyFormEnabled(panel, true);
        SiteSettingsPanel.applyServerFieldsEnabled(panel, true);
        panel.setCurrentNode(site);
    }

    @Override
    public void siteRemoved(ConnectionInfo site) {
        // Compared by identity, so removing any site other than the one on the form leaves the
        // form as it is.
        if (panel.getCurrentNode() != site) return;
        SiteSettingsPanel.clearFieldsOf(panel);
        SiteSettingsPanel.applyFormEnabled(panel, false);
        SiteSettingsPanel.applyServerFieldsEnabled(panel, false);
        SiteSettingsPanel.setTreeRootSelected(panel, true);
        panel.setCurrentNode(null);
    }
}
