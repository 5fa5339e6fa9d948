/*
 * Wraps Thread.sleep with a fixed millisecond count that is checked once.
 */
package com.elrorio.util;

/** A pause of a fixed number of milliseconds. */
public class Delay {

    private final long millis;

    public Delay(long millis) {
        // A negative value fails here with IllegalArgumentException, once, instead of in
        // Thread.sleep on each pause.
        Check.notLess(millis, 0L, "negative delay");
        this.millis = millis;
    }

    /** Sleeps for the delay; an interrupt ends the pause early and is kept on the thread. */
    public void pause() {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restoring the flag lets callers further up see the interrupt.
            Thread.currentThread().interrupt();
        }
    }
}
