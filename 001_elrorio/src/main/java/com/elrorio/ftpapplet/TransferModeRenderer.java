package com.elrorio.ftpapplet;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows each transfer mode of the site settings in the client's language, under the name a profile stores for it.
 */
class TransferModeRenderer extends DefaultListCellRenderer {
    private final SiteSettingsPanel panel;

    TransferModeRenderer(SiteSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
                                                  boolean cellHasFocus) {
        String text = value == null ? "" : SiteSettingsPanel.getOwner(panel).getLocalizedString(value.toString());
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}
