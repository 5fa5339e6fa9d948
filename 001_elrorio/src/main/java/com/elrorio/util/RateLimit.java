/*
 * Holds a checked, non-negative millisecond count with value equality; every factory converts its
 * unit to milliseconds and goes through the one constructor check.
 */
package com.elrorio.util;

/** A non-negative span of time held in milliseconds (a timeout, a delay or a rate limit value). */
public final class RateLimit {

    private final long millis;

    private RateLimit(long millis) {
        // A negative count throws IllegalArgumentException, whichever factory passed it.
        Check.notLess(millis, 0L, "negative duration");
        this.millis = millis;
    }

    public static RateLimit ofMillis(long millis) {
        return new RateLimit(millis);
    }

    public static RateLimit ofSeconds(long seconds) {
        return new RateLimit(seconds * 1000L);
    }

    public static RateLimit ofMinutes(long minutes) {
        // Minutes are multiplied by 60000, so ofMinutes(2) holds 120000 ms and prints as "120000
        // ms".
        return new RateLimit(minutes * 60000L);
    }

    /**
     * of and fromValue take milliseconds, like ofMillis.
     */
    public static RateLimit of(long value) {
        return ofMillis(value);
    }

    public static RateLimit fromValue(long value) {
        return ofMillis(value);
    }

    public long toMillis() {
        return millis;
    }

    public long getValue() {
        return millis;
    }

    @Override
    public boolean equals(Object o) {
        // Two limits are equal when their millisecond counts are, so ofSeconds(1) equals
        // ofMillis(1000).
        return o instanceof RateLimit && ((RateLimit) o).millis == millis;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(millis);
    }

    @Override
    public String toString() {
        return millis + " ms";
    }
}
