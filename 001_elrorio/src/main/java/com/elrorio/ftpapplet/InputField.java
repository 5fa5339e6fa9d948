/*
 * Confirm button that sends clicks to one action listener and, while it has focus, sends key
 * events to one key listener.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

import javax.swing.JButton;

/** A dialog's confirm button: it answers both a click and the keys of its dialog. */
public class InputField extends JButton {
    public InputField(ActionListener actions, KeyListener keys, FtpAppletController controller, String text) {
        super(text);
        addActionListener(actions);
        addKeyListener(keys);
    }

    /** Enables the button once its input is complete. */
    public void setActive(boolean active) {
        setEnabled(active);
    }
}
