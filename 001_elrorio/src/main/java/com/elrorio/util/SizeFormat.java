/*
 * Turns a byte count into a short text with one decimal place. It divides by 1024 until the value
 * drops below 1024 or the largest unit is reached.
 */
package com.elrorio.util;

import java.util.Locale;

/** Formats byte counts for people: "512 B", "1.5 KB", "2.0 MB" (units of 1024). */
public final class SizeFormat {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB", "PB", "EB"};

    private SizeFormat() {
    }

    public static String format(long size) {
        if (size < 1024) {
            return size + " B";
        }
        double value = size;
        int unit = 0;
        // 1536 divides once to 1.5 and gives "1.5 KB". Counts below 1024 never reach this loop and
        // keep their exact figure. Locale.ROOT always uses a dot as the decimal sign.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, "%.1f %s", value, UNITS[unit]);
    }
}
