/*
 * Signals a failed SFTP operation as an IOException, keeping the causing exception both as the
 * standard cause and through getException.
 */
package com.elrorio.inet.sftp;

import java.io.IOException;

/**
 * A failure of an SFTP operation.
 */
public class SftpException extends IOException {

    private final Exception exception;

    public SftpException(String message) {
        // Without a cause, getException and getCause both return null.
        this(message, null);
    }

    /**
     * @param message text of the failure
     * @param exception the exception that caused it
     */
    public SftpException(String message, Exception exception) {
        super(message, exception);
        this.exception = exception;
    }

    /**
     * @return the exception that caused this one, or null
     */
    public Exception getException() {
        return exception;
    }
}
