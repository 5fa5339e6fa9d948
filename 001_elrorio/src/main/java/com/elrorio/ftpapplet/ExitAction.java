/*
 * Exits the application when the applet runs inside its own JFrame: it resets the connection,
 * hides and disposes the frame, then ends the JVM.
 */
package com.elrorio.ftpapplet;

import java.awt.Container;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class ExitAction extends BaseAction implements AppCommand {
    public ExitAction(ActionListener listener, FtpApplet app, String text) {
        super(listener, app, text);
    }

    public void exitApplication() {
        Container c = app.getRootContainer();
        // Any other root container leaves everything running and untouched.
        if (!(c instanceof JFrame)) {
            return;
        }
		app.resetConnection();
        JFrame appFrame = (JFrame)c;
        appFrame.setVisible(false);
        appFrame.dispose();

        System.exit(1);
    }
}
