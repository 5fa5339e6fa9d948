/*
 * Extends a Swing password field with a right-click popup offering copy, paste and select all,
 * backed by the system clipboard. The constructor builds the three menu items. It takes each
 * caption from the controller's settings and each action command from the static labels table. A
 * mouse listener sets which items are enabled and shows the menu, and one shared action listener
 * runs whichever item was chosen. Paste reads the clipboard through readClipboard, and the inner
 * classes reach the items and popup through the static accessors.
 */
package com.elrorio.ftpapplet;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;

public class PasswordFieldMenu extends JPasswordField implements ClipboardOwner {

    private JPopupMenu popupMenu = null;
    private FtpAppletController controller = null;
    private JMenuItem copyItem = null;
    private JMenuItem pasteItem = null;
    private JMenuItem selectAllItem = null;

    public PasswordFieldMenu(String text, FtpAppletController controller) {
        super(text);

        this.controller = controller;

        //Add listener for right click menu attached to the password field

        addMouseListener(new FieldMouseListener());

        //Create the popup menu

        popupMenu = new JPopupMenu();

        // One listener instance serves all three items and tells them apart only by action
        // command.
        EditMenuListener listener = new EditMenuListener();

        //Add the copy option

        copyItem = new JMenuItem(controller.getSettings().getValue(labels[0]));

        copyItem.setActionCommand(labels[1]);
        copyItem.addActionListener(listener);
        popupMenu.add(copyItem);

        //Add the paste option

        pasteItem = new JMenuItem(controller.getSettings().getValue(labels[4]));

        // Paste pairs caption slot 4 with command slot 3, so caption and command slots are not
        // matched by position.
        pasteItem.setActionCommand(labels[3]);
        pasteItem.addActionListener(listener);
        popupMenu.add(pasteItem);

        //Add the select all option

        selectAllItem = new JMenuItem(controller.getSettings().getValue(labels[2]));

        // Select all pairs caption slot 2 with command slot 5.
        selectAllItem.setActionCommand(labels[5]);
        selectAllItem.addActionListener(listener);
        popupMenu.add(selectAllItem);
    }

    /**
     * Required by ClipboardOwner because copy registers this field as the clipboard owner; nothing
     * is held that needs releasing when another program takes the clipboard.
     */
    @Override
    public void lostOwnership(Clipboard clipboard, Transferable transferable) {
    }

    /**
     * Returns the clipboard text untrimmed, or null when it is blank; trim is used only for the
     * emptiness test. For example "  ab " comes back as "  ab ", while "   " gives null. Any
     * failure, such as content with no string flavor, is thrown to the caller.
     */
    private String readClipboard() throws Exception {

        Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
        Object temp = t.getTransferData(DataFlavor.stringFlavor);

        if (temp == null) {
            return null;
        }

        String cString = temp.toString();

        String clip = cString.trim();

        if (clip.length() == 0) {
            return null;
        }

        return cString;
    }

    /**
     * Built once at class initialisation, before any constructor runs; the constructor reads
     * captions and commands from these slots.
     */
    private static final String labels[] = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };

    // Decodes an obfuscated string constant
    private static String decode(String text) {
        // Each character is XORed with one of five fixed keys chosen by its index mod 5, so
        // indices 0, 5 and 10 share the first key; the result is interned.
        char[] textChars = text.toCharArray();
        for (int index = 0; index < textChars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 44;
                    break;
                default:
                    key = 65;
                    break;
            }
            textChars[index] = (char) (textChars[index] ^ key);
        }
        return new String(textChars).intern();
    }

    /**
     * Static accessors through which the inner listeners read the private state of a given field.
     */
    static String readClipboardOf(PasswordFieldMenu menu)
            throws Exception {
        return menu.readClipboard();
    }

    static JMenuItem getPasteItem(PasswordFieldMenu menu) {
        return menu.pasteItem;
    }

    static JMenuItem getCopyItem(PasswordFieldMenu menu) {
        return menu.copyItem;
    }

    static JMenuItem getSelectAllItem(PasswordFieldMenu menu) {
        return menu.selectAllItem;
    }

    static JPopupMenu getPopupMenu(PasswordFieldMenu menu) {
        return menu.popupMenu;
    }

    private class EditMenuListener implements ActionListener {

        /**
         * Compares the command with the copy, paste and select-all commands in that order; each
         * branch returns, so only the first match runs.
         */
        public void actionPerformed(ActionEvent e) {

            //Start copy option

            if (e.getActionCommand().equals(PasswordFieldMenu.labels[1])) {

                // Copies the field's whole content as plain text, ignoring any selection, and
                // passes this field as clipboard owner.
                String s = PasswordFieldMenu.this.getText();
                Toolkit.getDefaultToolkit().getSystemClipboard()
                        .setContents(new StringSelection(s), PasswordFieldMenu.this);
                return;
            }

            //Start paste option

            if (e.getActionCommand().equals(PasswordFieldMenu.labels[3])) {
                // Any exception from reading the clipboard is swallowed, so a failed paste leaves
                // the field unchanged.
                try {
                    String s = PasswordFieldMenu.readClipboardOf(
                            PasswordFieldMenu.this);
                    // Null means the clipboard was blank and the field is left as it was;
                    // otherwise the whole content is replaced rather than inserted at the caret.
                    if (s != null) {
                        PasswordFieldMenu.this.setText(s);
                        return;
                    }
                } catch (Exception ee) {

                }

                return;
            }

            //Start select all option

            if (e.getActionCommand().equals(PasswordFieldMenu.labels[5])) {
                PasswordFieldMenu.this.selectAll();
            }
        }

        private EditMenuListener() {
            super();
        }

    }

    private class FieldMouseListener extends MouseAdapter {

        /**
         * Acts only on the platform's popup trigger. Copy and select all are enabled only when the
         * field holds at least one character, while paste is always enabled.
         */
        public void mouseClicked(MouseEvent e) {

            //If user right clicked password field

            if (!e.isPopupTrigger()) {
                return;
            }

            //Set state of options

            PasswordFieldMenu.getCopyItem(PasswordFieldMenu.this).setEnabled(
                    PasswordFieldMenu.this.getPassword() != null && PasswordFieldMenu.this.getPassword().length > 0);

            PasswordFieldMenu.getSelectAllItem(PasswordFieldMenu.this).setEnabled(
                    PasswordFieldMenu.this.getPassword() != null && PasswordFieldMenu.this.getPassword().length > 0);

            PasswordFieldMenu.getPasteItem(PasswordFieldMenu.this).setEnabled(true);

            //Display menu

            PasswordFieldMenu.getPopupMenu(PasswordFieldMenu.this).show(PasswordFieldMenu.this, e.getX(), e.getY()
            );
        }

        /**
         * Swing reports the popup trigger on press on some platforms and on release on others, so
         * both events route through mouseClicked.
         */
        public void mousePressed(MouseEvent e) {
            mouseClicked(e);
        }

        public void mouseReleased(MouseEvent e) {
            mouseClicked(e);
        }

        private FieldMouseListener() {
            super();
        }

    }


}
