/*
 * Checks RetryingCallable through its static callWithRetry helper and as an instance, covering
 * success after failures, giving up, cancellation and argument checks. Test callables count their
 * calls in an AtomicInteger so the number of attempts can be asserted.
 */
package com.elrorio.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class RetryingCallableTest {

    @Test
    void retriesUntilTheCallSucceeds() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // This callable fails twice and then succeeds; with a limit of 5, the third call returns,
        // so calls ends at 3.
        String result = RetryingCallable.callWithRetry(() -> {
            if (calls.incrementAndGet() < 3) {
                throw new IOException("not yet");
            }
            return "done";
        }, 1L, 5);

        assertEquals("done", result);
        assertEquals(3, calls.get());
        // A retry count of 0 still makes one call, which succeeds here.
        assertEquals("once", RetryingCallable.callWithRetry(() -> "once", 0L, 0));
    }

    @Test
    void givesUpAfterTheLastAttemptWithItsFailure() {
        AtomicInteger calls = new AtomicInteger();
        IOException last = new IOException("last");
        // With a limit of 2 there are 3 calls in all. The exception from the third call is thrown
        // as it is, not wrapped or replaced by an earlier one.
        IOException thrown = assertThrows(IOException.class, () -> RetryingCallable.callWithRetry(() -> {
            throw calls.incrementAndGet() == 3 ? last : new IOException("earlier");
        }, 0L, 2));

        assertSame(last, thrown);
        assertEquals(3, calls.get());
    }

    @Test
    void aCancelledCallableThrowsCancellation() {
        RetryingCallable<String> callable = new RetryingCallable<String>(() -> "x", 0L, 3);
        callable.cancel();

        assertThrows(CancellationException.class, callable::call);
    }

    @Test
    void rejectsNegativeArgumentsAndAMissingCallable() {
        // Negative values for either number give IllegalArgumentException, and a null callable
        // gives NullPointerException, each from the constructor.
        assertThrows(IllegalArgumentException.class, () -> new RetryingCallable<String>(() -> "x", -1L, 1));
        assertThrows(IllegalArgumentException.class, () -> new RetryingCallable<String>(() -> "x", 0L, -1));
        assertThrows(NullPointerException.class, () -> new RetryingCallable<String>(null, 0L, 1));
    }
}
