package com.elrorio.ftpapplet.config;

/** The outcome of writing the settings file: whether it existed before, and whether the write worked. */
public class SaveResult {
    private final boolean existed;
    private final boolean saved;

    public SaveResult(boolean existed, boolean saved) {
        this.existed = existed;
        this.saved = saved;
    }

}
