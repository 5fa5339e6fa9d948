/*
 * Button whose activate queues the selected remote files through transferSelected(true), that is,
 * a download. Its clicks go to the window listener.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

import javax.swing.JButton;

/** The download button under the remote browser: queues the selected remote files. */
public class SecondaryActionButton extends JButton implements Actionable {
    private final FtpAppletController controller;

    public SecondaryActionButton(ActionListener window, FtpAppletController controller, String text) {
        super(text);
        this.controller = controller;
        addActionListener(window);
    }

    @Override
    public void activate() {
        controller.transferSelected(true);
    }
}
