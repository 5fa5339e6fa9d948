/*
 * Holds static helpers for arrays; format relies on Arrays.toString.
 */
package com.elrorio.util;

import java.util.Arrays;

public final class ArrayUtil {

    private ArrayUtil() {
    }

    /** "[a, b, c]", or "null". */
    public static String format(Object[] array) {
        return Arrays.toString(array);
    }
}
