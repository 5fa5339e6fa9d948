/*
 * Checked exception for MIME failures, with or without the underlying cause.
 */
package com.elrorio.inet.mime;

/**
 * Thrown when a MIME header or entity cannot be parsed or written.
 */
public class HeaderException extends Exception {

    public HeaderException(String message) {
        super(message);
    }

    public HeaderException(String message, Throwable cause) {
        super(message, cause);
    }
}
