/*
 * Handles copy, cut and paste commands for a PasswordFieldMenu. actionPerformed matches the
 * event's action command against three entries of actionCommands and routes to one private
 * handler. Each handler reads or changes the field's selection and text through the system
 * clipboard, with the field registered as clipboard owner. When AppletResources.controlFlag is
 * nonzero, the selection checks are skipped and only the first command comparison decides whether
 * paste runs.
 */
package com.elrorio.ftpapplet;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditMenuListener implements ActionListener {
    final PasswordFieldMenu passwordField;
    /**
     * Indexed as 2 for copy, 1 for cut and 0 for paste by actionPerformed, so reordering this
     * array changes which handler each menu command reaches.
     */
    private static final String[] actionCommands = {decode(""), decode(""), decode("")};

    private EditMenuListener(PasswordFieldMenu passwordField) {
        this.passwordField = passwordField;
    }

    // Decodes the XOR-obfuscated string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 2;
                    break;
                case 1:
                    mask = 17;
                    break;
                case 2:
                    mask = 11;
                    break;
                case 3:
                    mask = 63;
                    break;
                default:
                    mask = 114;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    private void copySelection() {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection text = new StringSelection(this.passwordField.getSelectedText());
        // Passing the field as owner means the field is the ClipboardOwner notified when another
        // owner replaces these contents.
        clipboard.setContents(text, this.passwordField);
    }

    private void cutSelection() {
        int be = AppletResources.controlFlag;
        if (be == 0) {
            // With no selection, cut returns early, leaving both the clipboard and the text
            // unchanged.
            if (this.passwordField.getSelectedText() == null) {
                return;
            }

            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            StringSelection text = new StringSelection(this.passwordField.getSelectedText());
            clipboard.setContents(text, this.passwordField);
        }

        // Replacing the selection with an empty string removes the cut text once it has been
        // placed on the clipboard; with a nonzero controlFlag the copy step is skipped and only
        // the removal runs.
        this.passwordField.replaceSelection("");
    }

    private void pasteText() {
        int be = AppletResources.controlFlag;

        try {
            // Clipboard reading can fail, for example when the contents are not text; any
            // exception is caught below and printed, leaving the field unchanged.
            String clipText = PasswordFieldMenu.readClipboardOf(this.passwordField);
            if (be == 0) {
                if (this.passwordField.getSelectedText() != null) {
                    this.passwordField.replaceSelection(clipText);
                    return;
                }

                // Without a selection the clipboard text is appended to the end of the current
                // password, not inserted at the caret: "abc" plus "12" becomes "abc12".
                this.passwordField.setText(new String(this.passwordField.getPassword()) + clipText);
            } else {
                this.passwordField.setText(new String(this.passwordField.getPassword()) + clipText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        int be = AppletResources.controlFlag;
        // The copy comparison comes first; when controlFlag is nonzero this single result decides
        // whether pasteText runs, and the cut and paste comparisons are skipped.
        boolean matches = ae.getActionCommand().equals(actionCommands[2]);
        if (be == 0) {
            if (matches) {
                this.copySelection();
                return;
            }

            matches = ae.getActionCommand().equals(actionCommands[1]);
            if (matches) {
                this.cutSelection();
                return;
            }

            matches = ae.getActionCommand().equals(actionCommands[0]);
        }

        if (matches) {
            this.pasteText();
        }
    }

    EditMenuListener(PasswordFieldMenu passwordField, AccessMarker marker) {
        this(passwordField);
    }
}
