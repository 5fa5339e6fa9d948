/*
 * Holds one public static flag, false by default, that any code can set.
 */
package com.elrorio.inet.codec;

/**
 * Flow switch read by the codec classes; it stays false in normal runs.
 */
public final class Config {

    public static boolean altFlow;

    private Config() {
    }
}
