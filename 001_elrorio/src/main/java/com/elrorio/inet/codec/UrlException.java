/*
 * Checked exception carrying a message and the underlying cause of a URL failure.
 */
package com.elrorio.inet.codec;

/**
 * Thrown when a URL or the request built around it is not valid.
 */
public class UrlException extends Exception {

    public UrlException(String message, Throwable cause) {
        super(message, cause);
    }
}
