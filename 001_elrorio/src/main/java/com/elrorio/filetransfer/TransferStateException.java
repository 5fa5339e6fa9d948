/*
 * FileTransferException subtype for state errors, built only from a message or from a message and
 * a cause.
 */
package com.elrorio.filetransfer;

/**
 * Transfer state exception.
 */
public class TransferStateException extends FileTransferException {

    public TransferStateException(final String msg) {
        super(msg);
    }

    public TransferStateException(String msg, Exception ex) {
        super(msg, ex);
    }
}
