package com.elrorio.ftpapplet;

/**
 * The remote file browser. It shows the rows the open connection lists into it; until a
 * connection is open it stays empty, and its commands act on those rows only.
 */
public class RemoteBrowserPanel extends FileBrowserPanel {
    public RemoteBrowserPanel(FtpAppletController controller, PropertyLoader properties) {
        super(controller, properties, true);
    }

    /** The remote side is listed by its connection, not from the local disk. */
    @Override
    public void refresh() {
    }
}
