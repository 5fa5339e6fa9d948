/*
 * A transfer action whose execute returns at once without touching the transfer, for places that
 * need an action but have nothing to do.
 */
package com.elrorio.filetransfer;

public class NoOpTransferAction implements TransferAction {
    
    public void execute(FileTransfer ft) {
    }

}
