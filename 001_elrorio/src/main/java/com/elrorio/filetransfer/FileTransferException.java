package com.elrorio.filetransfer;

/**
 * File transfer exception.
 */
public class FileTransferException extends Exception {

    /**
     * Utility method which wraps the specified {@link Throwable} or simple returns it if it is an instance of {@link FileTransferException}
     */
    public static FileTransferException wrap(Throwable cause) {
        if (cause instanceof FileTransferException) return (FileTransferException)cause;

        return cause.getMessage() != null ? new FileTransferException(cause.getMessage(), cause)
                                              : new FileTransferException(cause);
    }

    
    public FileTransferException() {
        super();
    }

    public FileTransferException(String msg) {
        super(msg);
    }

    public FileTransferException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public FileTransferException(Throwable cause) {
        super(cause);
    }
    
    /**
     * @return underlying cause - {@link Throwable}.
     */
    public Throwable getUnderlyingCause() {
        return getCause();
    }
}
