package com.elrorio.filetransfer;

/**
 * Fired when a transfer has closed its connection.
 */
public class FileTransferDisconnectedEvent extends FileTransferEvent {

    private final String host;

    public FileTransferDisconnectedEvent(Object source, String host) {
        super(source);
        this.host = host;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.disconnected(this);
    }

    public String getHost() {
        return host;
    }
}
