/*
 * Button whose activate queues the selected local files through transferSelected(false). Clicks
 * are sent to the window listener.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

import javax.swing.JButton;

/** The upload button under the local browser: queues the selected local files. */
public class PrimaryActionButton extends JButton implements Actionable {
    private final FtpAppletController controller;

    public PrimaryActionButton(ActionListener window, FtpAppletController controller, String text) {
        super(text);
        this.controller = controller;
        addActionListener(window);
    }

    @Override
    public void activate() {
        // false selects the local side, so this uploads.
        controller.transferSelected(false);
    }
}
