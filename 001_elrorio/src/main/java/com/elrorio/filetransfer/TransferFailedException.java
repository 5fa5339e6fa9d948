/*
 * Signals a failed transfer; it adds no state and passes every constructor argument straight to
 * FileTransferException.
 */
package com.elrorio.filetransfer;

/**
 * Transfer exception.
 */
public class TransferFailedException extends FileTransferException {

    public TransferFailedException() {
        super();
    }

    public TransferFailedException(String msg) {
        super(msg);
    }

    public TransferFailedException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public TransferFailedException(Throwable cause) {
        super(cause);
    }
}
