package com.elrorio.util;

import java.nio.charset.Charset;

/**
 * Checks that the platform offers what MIME processing relies on: the charsets that headers and bodies are
 * read and written in. {@link #getMessage()} names the first one missing.
 */
public class Validator {

    private static final String[] REQUIRED_CHARSETS = {"US-ASCII", "ISO-8859-1", "UTF-8"};

    private final String message;

    public Validator() {
        String missing = null;
        for (String name : REQUIRED_CHARSETS) {
            if (!Charset.isSupported(name)) {
                missing = "charset not supported: " + name;
                break;
            }
        }
        this.message = missing;
    }

    public boolean isValid() {
        return message == null;
    }

    public String getMessage() {
        return message;
    }
}
