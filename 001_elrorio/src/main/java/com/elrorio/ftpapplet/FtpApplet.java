package com.elrorio.ftpapplet;

import java.awt.Component;
import java.awt.Container;

/**
 * What the dialogs and prompts need from the running client: its window, its texts and
 * its site store. {@link FtpAppletController} is the one implementation.
 */
public interface FtpApplet {
    /** Width in pixels of the settings panels when no width is configured. */
    int defaultWidth = 600;

    Container getRootContainer();

    Component getDialogOwner();

    String translate(String key);

    boolean isInteractive();

    void resetConnection();

    Object getSiteStore();

    boolean requiresHostKeyConfirmation(String fingerprint);

    void setAborted(boolean aborted);
}
