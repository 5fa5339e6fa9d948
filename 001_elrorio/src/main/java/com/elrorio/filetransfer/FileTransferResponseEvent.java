package com.elrorio.filetransfer;

/**
 * Fired when a transfer has received a reply from the server.
 */
public class FileTransferResponseEvent extends FileTransferEvent {

    private final String response;

    public FileTransferResponseEvent(Object source, String response) {
        super(source);
        this.response = response;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.responseReceived(this);
    }

    public String getResponse() {
        return response;
    }
}
