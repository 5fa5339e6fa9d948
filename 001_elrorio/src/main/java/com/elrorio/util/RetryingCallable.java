/*
 * Runs a Callable again and again until it returns without throwing, the retry budget is used up,
 * or cancel is called, and it waits a fixed delay after each failure. The call method clears the
 * per-run state and loops over the retry check and the attempt. It then reports the outcome in
 * order: a success returns the result, otherwise a cancel raises CancellationException, otherwise
 * the last failure is rethrown. Only cancelled is volatile, so cancel can be called from another
 * thread while call is running.
 */
package com.elrorio.util;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

public class RetryingCallable<T> implements Callable<T> {

    private final Callable<T> callable;
    private final long delayMillis;
    private final int maxRetries;

    private boolean done;
    private int attempts;
    private T result;
    private volatile boolean cancelled;
    private Exception failure;
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode("")
    };

    /**
     * Builds a one-off instance and runs it at once, returning its result or throwing its final
     * exception.
     */
    public static <T> T callWithRetry(Callable<T> callable, long delayMillis, int maxRetries) throws Exception {
        return new RetryingCallable<T>(callable, delayMillis, maxRetries).call();
    }

    /**
     * Check.checkAtLeast is applied to both limits, so delayMillis and maxRetries must each be at
     * least 0.
     */
    public RetryingCallable(Callable<T> callable, long delayMillis, int maxRetries) {
        Check.checkNotNull(callable);
        this.callable = callable;
        Check.checkAtLeast(delayMillis, 0L, STRINGS[0]);
        this.delayMillis = delayMillis;
        Check.checkAtLeast(maxRetries, 0L, STRINGS[1]);
        this.maxRetries = maxRetries;
    }

    @Override
    public T call() throws Exception {
        // The reset lets one instance run again, but it leaves cancelled alone, so a cancelled
        // instance stays cancelled.
        reset();
        while (shouldRetry()) {
            attempt();
        }

        // The cancel check comes before the failure rethrow, so a run that was cancelled after a
        // failure throws CancellationException rather than that exception.
        checkCancelled();

        rethrowFailure();

        return result;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public String toString() {
        return STRINGS[6] + callable +
                STRINGS[8] + delayMillis +
                STRINGS[9] + maxRetries +
                STRINGS[2] + done +
                STRINGS[4] + attempts +
                STRINGS[7] + result +
                STRINGS[5] + cancelled +
                STRINGS[3] + failure +
                '}';
    }

    private void reset() {
        done = false;
        attempts = 0;
        result = null;
        failure = null;
    }

    private boolean shouldRetry() {
        // attempts counts only failures, so with maxRetries 2 the values 0, 1 and 2 pass and the
        // callable runs at most three times.
        return !done && attempts <= maxRetries && !cancelled;
    }

    private void attempt() throws Exception {
        try {
            // done is set only when the call returns normally. Any thrown Exception leaves result
            // as it was and goes to recordFailure.
            result = callable.call();
            done = true;
        } catch (Exception ex) {
            recordFailure(ex);
        }
    }

    private void recordFailure(Exception failure) throws Exception {
        this.failure = failure;
        attempts++;
        // The pause also follows the last failure, just before the loop ends.
        pauseBeforeRetry();
    }

    private void pauseBeforeRetry() {
        new Delay(delayMillis).pause();
    }

    private void checkCancelled() throws CancellationException {
        // A success wins over a cancel that arrives later, because done is checked first.
        if (done) {
            return;
        }

        if (cancelled) {
            throw new CancellationException();
        }
    }

    private void rethrowFailure() throws Exception {
        if (done) {
            return;
        }

        if (failure != null) {
            throw failure;
        }
    }

    // XOR-decodes a string constant with a repeating five-value key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 50;
                    break;
                case 1:
                    key = 53;
                    break;
                case 2:
                    key = 8;
                    break;
                case 3:
                    key = 122;
                    break;
                default:
                    key = 69;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
