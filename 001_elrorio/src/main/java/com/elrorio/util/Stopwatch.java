/*
 * Measures milliseconds elapsed since a fixed start instant, by default the time of construction;
 * each elapsed() call subtracts start from the current System.currentTimeMillis value.
 */
package com.elrorio.util;

public class Stopwatch {

    public final long start;

    public long elapsed() {
        // Goes negative if the clock moves back past start.
        return System.currentTimeMillis() - start;
    }

    public Stopwatch(long start) {
        this.start = start;
    }

    public Stopwatch() {
        this(System.currentTimeMillis());
    }

    @Override
    public String toString() {
        return label + start  + '}';
    }

    private static final String label;

    static {
        // Each character is XORed with a key picked by its index modulo 5.
        char c[] = "".toCharArray();
        for (int i = 0; i < c.length; i++) {
            switch (i % 5) {
                case 0: c[i] ^= 40; break;
                case 1: c[i] ^= 121; break;
                case 2: c[i] ^= 117; break;
                case 3: c[i] ^= 112; break;
                default: c[i] ^= 98; break;
            }
        }
        label = new String(c).intern();
    }

}
