/*
 * A checked exception for key data that can't be read; it carries only a message, with no cause.
 */
package com.elrorio.inet.ssh.util.keyreader;

/**
 * Thrown when stored key pair data can't be read: a wrong format,
 * a wrong passphrase or damaged data.
 */
public class FormatException extends Exception {

    private static final long serialVersionUID = 1L;

    public FormatException(String message) {
        super(message);
    }
}
