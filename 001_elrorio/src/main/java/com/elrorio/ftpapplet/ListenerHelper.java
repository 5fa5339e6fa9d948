package com.elrorio.ftpapplet;

/** The window's shutdown hook: deletes the temporary files the session made. */
class ListenerHelper extends Thread {
    private final MainFrame frame;

    ListenerHelper(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        TempFiles.deleteAll();
    }
}
