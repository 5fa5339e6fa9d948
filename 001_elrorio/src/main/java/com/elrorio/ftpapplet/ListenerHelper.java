/*
 * Thread named temp-file-cleanup whose run deletes every temporary file through
 * TempFiles.deleteAll.
 */
package com.elrorio.ftpapplet;

/** The window's shutdown hook: deletes the temporary files the session made. */
class ListenerHelper extends Thread {
    ListenerHelper(MainFrame frame) {
        super("temp-file-cleanup");
    }

    @Override
    public void run() {
        TempFiles.deleteAll();
    }
}
