/*
 * Checked exception carrying a message and the underlying cause of a failed client operation.
 */
package com.elrorio.inet.listing;

/**
 * Thrown when a client operation fails.
 */
public class ClientException extends Exception {

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
