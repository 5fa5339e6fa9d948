/*
 * Guards one boolean with the object's monitor. The setter notifies waiters, and the await methods
 * loop on wait until the value they want arrives or the time runs out.
 */
package com.elrorio.util;

/** A boolean that threads can wait on until it is set or cleared. */
public class Signal {

    private boolean value;

    public Signal(boolean value) {
        this.value = value;
    }

    public synchronized boolean getValue() {
        return value;
    }

    public synchronized boolean isSet() {
        return value;
    }

    /** Changes the value and wakes every waiting thread. */
    public synchronized void setValue(boolean value) {
        this.value = value;
        notifyAll();
    }

    /** Waits up to timeout ms (0: without limit) for the value to become true; returns the value then. */
    public synchronized boolean awaitSet(long timeout) {
        return await(true, timeout);
    }

    /** Waits up to timeout ms (0: without limit) for the value to become false; true when it did. */
    public synchronized boolean awaitClear(long timeout) {
        // await returns the value it ended with, so false means the value was cleared, and the
        // negation reports success.
        return !await(false, timeout);
    }

    /**
     * Wakes one waiter without changing the value; that waiter goes back to waiting unless the
     * value already matches.
     */
    public synchronized void notifyOne() {
        notify();
    }

    public synchronized void notifyAllWaiters() {
        notifyAll();
    }

    private boolean await(boolean wanted, long timeout) {
        // The deadline is fixed once, so spurious wakeups and notifies for the other state only
        // shorten the remaining wait. With a 500 ms timeout and a wake after 200 ms, the next wait
        // is about 300 ms.
        long end = System.currentTimeMillis() + timeout;
        try {
            while (value != wanted) {
                long left = end - System.currentTimeMillis();
                // A timeout of 0 or less never expires here and waits with wait(0), which has no
                // limit.
                if (timeout > 0 && left <= 0) {
                    break;
                }
                wait(timeout > 0 ? left : 0L);
            }
        } catch (InterruptedException e) {
            // An interrupt ends the wait early and restores the interrupt flag; the caller gets
            // the current value.
            Thread.currentThread().interrupt();
        }
        return value;
    }
}
