/*
 * Starts a Stopwatch five seconds in the past and checks that elapsed is at least 5000 ms and at
 * most the test's own run time plus one second.
 */
package com.elrorio.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StopwatchTest {

    @Test
    void elapsedCountsFromTheStartTime() {
        long before = System.currentTimeMillis();
        long elapsed = new Stopwatch(before - 5000L).elapsed();

        assertTrue(elapsed >= 5000L && elapsed < 5000L + (System.currentTimeMillis() - before) + 1000L);
    }
}
