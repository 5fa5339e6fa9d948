/*
 * Builds a popup with localized Cut, Copy and Paste items, each wired to the JTextField method of
 * the same name, and attaches a PopupMouseAdapter to show it. Static package-level getters expose
 * the items, the menu and the clipboard text to other classes in the package.
 */
package com.elrorio.ftpapplet;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

/** A text field with a cut, copy and paste menu on the popup trigger. */
public class EditableText extends JTextField {
    private final JPopupMenu popupMenu = new JPopupMenu();
    private final JMenuItem cutItem;
    private final JMenuItem copyItem;
    private final JMenuItem pasteItem;

    public EditableText(String text, FtpAppletController controller) {
        super(text);
        cutItem = popupMenu.add(controller.getLocalizedString("Cut"));
        cutItem.addActionListener(e -> cut());
        copyItem = popupMenu.add(controller.getLocalizedString("Copy"));
        copyItem.addActionListener(e -> copy());
        pasteItem = popupMenu.add(controller.getLocalizedString("Paste"));
        pasteItem.addActionListener(e -> paste());
        addMouseListener(new PopupMouseAdapter(this, null));
    }

    static JMenuItem getCutItem(EditableText text) {
        return text.cutItem;
    }

    static JMenuItem getCopyItem(EditableText text) {
        return text.copyItem;
    }

    static JMenuItem getPasteItem(EditableText text) {
        return text.pasteItem;
    }

    static JPopupMenu getPopupMenu(EditableText text) {
        return text.popupMenu;
    }

    /** The text on the system clipboard, null when it holds none. */
    static Object getClipboardContents(EditableText text) throws Exception {
        // The field is passed as the requestor. The contents may be null when the clipboard holds
        // nothing.
        var contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(text);
        // Only text counts, so a copied image gives null instead of an exception.
        if (contents == null || !contents.isDataFlavorSupported(DataFlavor.stringFlavor)) return null;
        return contents.getTransferData(DataFlavor.stringFlavor);
    }
}
