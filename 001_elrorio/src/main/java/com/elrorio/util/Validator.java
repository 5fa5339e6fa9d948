/*
 * Answers the licence check with a fixed refusal: isValid always returns false, and getMessage
 * supplies the text to report with that refusal.
 */
package com.elrorio.util;

/**
 * The licence check of the MIME component: {@code MimeEntity} refuses to be built unless it passes.
 * No licence ships with this project and none is made for it, so the check refuses.
 */
public class Validator {

    public boolean isValid() {
        return false;
    }

    public String getMessage() {
        return "no licence for the MIME component is installed";
    }
}
