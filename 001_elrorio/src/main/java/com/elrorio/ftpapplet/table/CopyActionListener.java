/*
 * Routes log-menu actions to a JTextArea: the CLEAR command empties it, the COPY command puts its
 * whole text on the system clipboard, and any other command is ignored.
 */
package com.elrorio.ftpapplet.table;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextArea;

/**
 * Clears the text area or copies its text to the system clipboard.
 */
public class CopyActionListener implements ActionListener {

    private JTextArea textArea = null;

    public CopyActionListener(JTextArea textArea) {

        this.textArea = textArea;
    }

    public void actionPerformed(ActionEvent e) {

        if (e.getActionCommand().equals(LogMenu.CLEAR)) {
            textArea.setText(null);
        } else if (e.getActionCommand().equals(LogMenu.COPY)) {
                // The null second argument means no ClipboardOwner is told when another
                // application later replaces the clipboard contents.
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(textArea.getText()), null);
        }
    }
}
