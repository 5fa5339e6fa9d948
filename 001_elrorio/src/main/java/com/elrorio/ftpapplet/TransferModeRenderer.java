/*
 * Translates each list value through the panel owner's localize method when the cell is drawn; the
 * list itself keeps the untranslated values.
 */
package com.elrorio.ftpapplet;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Shows each transfer mode of the settings panel's list under its text in the client's language. */
class TransferModeRenderer extends DefaultListCellRenderer {
    private final SiteSettingsPanel panel;

    TransferModeRenderer(SiteSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focused) {
        // A null value stays null, so the cell is drawn empty and no translation is looked up.
        Object text = value == null ? null : SiteSettingsPanel.getOwner(panel).localize(value.toString());
        return super.getListCellRendererComponent(list, text, index, selected, focused);
    }
}
