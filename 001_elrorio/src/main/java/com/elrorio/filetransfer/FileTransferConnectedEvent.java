package com.elrorio.filetransfer;

/**
 * Fired when a transfer has connected to its host.
 */
public class FileTransferConnectedEvent extends FileTransferEvent {

    private final String host;

    public FileTransferConnectedEvent(Object source, String host) {
        super(source);
        this.host = host;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.connected(this);
    }

    public String getHost() {
        return host;
    }
}
