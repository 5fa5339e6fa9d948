package com.elrorio.ftpapplet;

/** What a password dialog returns: whether the user confirmed, and the text entered. */
public class DialogResult {
    private final boolean confirmed;
    private final String value;

    public DialogResult(boolean confirmed, String value) {
        this.confirmed = confirmed;
        this.value = value;
    }

}
