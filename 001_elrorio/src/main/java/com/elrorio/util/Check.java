/*
 * Gathers static precondition checks that throw at once on bad input and return nothing otherwise.
 * Many methods are aliases: check(Object), checkNotNull and requireNonNull go to notNull, and
 * checkString goes to notEmpty. check(boolean, String) goes to isTrue, and the four long checks go
 * to notLess, so changing one rule covers every alias.
 */
package com.elrorio.util;

/**
 * Precondition checks. A failed null check throws {@link NullPointerException}, a failed value check
 * {@link IllegalArgumentException}, a slice outside its array {@link IndexOutOfBoundsException}.
 */
public final class Check {

    public static boolean flag;
    public static boolean guardFlag;
    public static boolean toggled;

    private Check() {
    }

    public static void notNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void check(Object value) {
        notNull(value);
    }

    public static void checkNotNull(Object value) {
        notNull(value);
    }

    public static void requireNonNull(Object value) {
        notNull(value);
    }

    public static void notEmpty(String value) {
        notNull(value);
        // An empty string fails with IllegalArgumentException; a null one fails first, with
        // NullPointerException.
        if (value.isEmpty()) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkString(String value) {
        notEmpty(value);
    }

    public static void isTrue(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void check(boolean condition, String message) {
        isTrue(condition, message);
    }

    public static void notLess(long value, long min, String message) {
        // The bound is inclusive: notLess(0, 0, m) passes, while notLess(-1, 0, m) throws with m
        // as its message.
        isTrue(value >= min, message);
    }

    public static void checkAtLeast(long value, long min, String message) {
        notLess(value, min, message);
    }

    public static void checkMinValue(long value, long min, String message) {
        notLess(value, min, message);
    }

    public static void checkBound(long value, long min, String message) {
        notLess(value, min, message);
    }

    public static void checkRange(byte[] bytes, int off, int len) {
        notNull(bytes);
        // Comparing off with bytes.length - len, rather than off + len with the length, cannot
        // overflow. For length 10, off 8 and len 3, 8 > 7 throws; off Integer.MAX_VALUE with len 1
        // is caught too.
        if (off < 0 || len < 0 || off > bytes.length - len) {
            throw new IndexOutOfBoundsException();
        }
    }
}
