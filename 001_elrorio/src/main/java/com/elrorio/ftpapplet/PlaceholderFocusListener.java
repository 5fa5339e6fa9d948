/*
 * Watches a text field on the site settings panel and sets the panel's login-mode checkbox when
 * focus leaves it. The box is selected if the field still holds the placeholder text and cleared
 * for any other text. The source cast assumes the listener is attached only to JTextField
 * components.
 */
package com.elrorio.ftpapplet;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

class PlaceholderFocusListener extends FocusAdapter {
    private static final String placeholderText = unmask("");

    private final SiteSettingsPanel panel;

    PlaceholderFocusListener(SiteSettingsPanel panel) {
        this.panel = panel;
    }

    // Strings are stored XOR-masked with a repeating five-value key.
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 21;
                    break;
                case 2:
                    key = 6;
                    break;
                case 3:
                    key = 113;
                    break;
                default:
                    key = 4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public void focusLost(FocusEvent e) {
        JTextField textField = (JTextField)e.getSource();
        // The match is exact and case-sensitive, so any added or trimmed whitespace counts as
        // other text and clears the checkbox.
        if (textField.getText().equals(placeholderText)) {
            SiteSettingsPanel.getLoginModeCheck(this.panel).setSelected(true);
            return;
        }

        SiteSettingsPanel.getLoginModeCheck(this.panel).setSelected(false);
    }
}
