/*
 * A result type with one constructor that takes two booleans: existed first, saved second.
 */
package com.elrorio.ftpapplet.config;

/** The outcome of writing the settings file: whether it existed before, and whether the write worked. */
public class SaveResult {
    public SaveResult(boolean existed, boolean saved) {
    }
}
