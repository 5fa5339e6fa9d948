/*
 * Builds a two-item popup over a log text area; both items share one CopyActionListener, which is
 * handed the COPY or CLEAR command of the clicked item.
 */
package com.elrorio.ftpapplet.table;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

/** The popup of the transfer log: copy its text to the clipboard or clear it. */
public class LogMenu extends JPopupMenu {
    public static final String COPY = "copy";
    public static final String CLEAR = "clear";

    public LogMenu(JTextArea log, String copyText, String clearText) {
        CopyActionListener listener = new CopyActionListener(log);
        add(item(copyText, COPY, listener));
        add(item(clearText, CLEAR, listener));
    }

    /**
     * Gives each item its command and the shared listener; the constructor adds copy first, then
     * clear.
     */
    private static JMenuItem item(String text, String command, CopyActionListener listener) {
        JMenuItem item = new JMenuItem(text);
        item.setActionCommand(command);
        item.addActionListener(listener);
        return item;
    }
}
