/*
 * Keeps process-wide counts of open connections and active transfers, logs each change to standard
 * output, and ends the application once both counts fall to zero. Callers move a count with the
 * adjust methods and lower it with the release methods. Only the release methods check for the
 * both-zero state; they then hand off to showFailure or showNotice, which may show an information
 * dialog before calling ShutdownHelper.shutdown. The shared dialogsEnabled flag decides whether
 * that dialog appears, and any adjustment that leaves a count positive turns it back on.
 */
package com.elrorio.ftpapplet;

import javax.swing.JOptionPane;

public class ActivityTracker {
    private static int connectionCount = 0;
    private static int transferCount = 0;
    private static boolean dialogsEnabled = true;
    private static final String[] strings;

    static {
        // Built once at class load: index 3 prefixes connection log lines, index 0 prefixes
        // transfer log lines, index 1 is the dialog title, and indexes 2 and 4 are the failure and
        // notice messages.
        String[] tmp = new String[5];
        tmp[0] = unmask("");
        tmp[1] = unmask("");
        tmp[2] = unmask("");
        tmp[3] = unmask("");
        tmp[4] = unmask("");
        strings = tmp;
    }

    // Strings are stored XOR-masked with a repeating five-value key.
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 123;
                    break;
                case 1:
                    key = 105;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 107;
                    break;
                default:
                    key = 109;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * delta may be negative and the count is not clamped. Unlike releaseConnection, this never
     * triggers shutdown, even when both counts reach zero; for example, a connection count of 1
     * with delta -1 becomes 0 and is only logged.
     */
    public static synchronized void adjustConnections(int delta) {
        connectionCount += delta;
        if (connectionCount > 0) {
            setDialogsEnabled(true);
        }
        System.out.println(strings[3] + connectionCount);
    }

    public static synchronized void adjustTransfers(int delta) {
        transferCount += delta;
        if (transferCount > 0) {
            setDialogsEnabled(true);
        }
        System.out.println(strings[0] + transferCount);
    }

    /**
     * disconnect true picks showNotice and false picks showFailure. Shutdown happens only when
     * this decrement leaves both counts exactly zero; with 1 connection and 2 transfers, the
     * connection count drops to 0 and nothing more happens until the transfers are released.
     */
    public static synchronized void releaseConnection(FtpApplet app, boolean disconnect) {
        connectionCount--;
        System.out.println(strings[3] + connectionCount);
        if (connectionCount == 0 && transferCount == 0) {
            if (!disconnect) {
                showFailure(app);
            } else {
                showNotice(app);
            }
        }
    }

    /**
     * Uses the same both-zero check as releaseConnection but always shows the failure message.
     */
    public static synchronized void releaseTransfer(FtpApplet app) {
        transferCount--;
        System.out.println(strings[0] + transferCount);
        if (connectionCount == 0 && transferCount == 0) {
            showFailure(app);
        }
    }

    public static synchronized void setDialogsEnabled(boolean val) {
        dialogsEnabled = val;
    }

    /**
     * A non-interactive applet skips the dialog and shuts down at once. Otherwise the modal dialog
     * blocks until it is dismissed, and shutdown follows either way. When called from the
     * synchronized release methods, the class lock stays held while the dialog is open.
     */
    public static void showFailure(FtpApplet app) {
        if (!app.isInteractive()) {
            ShutdownHelper.shutdown();
            return;
        }

        if (dialogsEnabled) {
            JOptionPane.showMessageDialog(app.getRootContainer(), app.translate(strings[2]),
                    app.translate(strings[1]), JOptionPane.INFORMATION_MESSAGE);
        }
        ShutdownHelper.shutdown();
    }

    /**
     * Follows the same flow as showFailure, with the notice message in place of the failure
     * message.
     */
    public static void showNotice(FtpApplet app) {
        if (!app.isInteractive()) {
            ShutdownHelper.shutdown();
            return;
        }

        if (dialogsEnabled) {
            JOptionPane.showMessageDialog(app.getRootContainer(), app.translate(strings[4]),
                    app.translate(strings[1]), JOptionPane.INFORMATION_MESSAGE);
        }
        ShutdownHelper.shutdown();
    }

}
