/*
 * Declares the narrow view of the running client that dialogs and prompts are written against: the
 * window that owns dialogs, translated texts, the site store and the host key check. A host key
 * prompt first asks requiresHostKeyConfirmation whether the user must be asked. If the user
 * refuses the key, it calls getConnection().abort with a reason to stop the connection being
 * opened.
 */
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

    /**
     * True means the user must confirm this fingerprint before the connection goes on.
     */
    boolean requiresHostKeyConfirmation(String fingerprint);

    void setAborted(boolean aborted);

    /** The connection being opened; a refused host key aborts it. */
    Connection getConnection();

    /** What a prompt may do to the connection being opened. */
    interface Connection {
        /** Stops the connection and tells the user why. */
        void abort(String reason);
    }
}
