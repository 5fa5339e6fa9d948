/*
 * A subtype of IOException, so callers catching IOException also catch failed socket switches; it
 * carries either a message or a cause.
 */
package com.elrorio.inet.ssl;

import java.io.IOException;

/**
 * Thrown when a socket cannot be switched to or from a secured one.
 */
public class UpgradeException extends IOException {

    public UpgradeException(String message) {
        super(message);
    }

    public UpgradeException(Throwable cause) {
        super(cause);
    }
}
