package com.elrorio.filetransfer;

/**
 * Fired when a transfer has sent a protocol command.
 */
public class FileTransferCommandEvent extends FileTransferEvent {

    private final String command;

    public FileTransferCommandEvent(Object source, String command) {
        super(source);
        this.command = command;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.commandSent(this);
    }

    public String getCommand() {
        return command;
    }
}
