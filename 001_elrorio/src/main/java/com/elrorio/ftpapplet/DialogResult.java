/*
 * Created from a confirmed flag and the entered text; the class declares no methods.
 */
package com.elrorio.ftpapplet;

/** What a password dialog returns: whether the user confirmed, and the text entered. */
public class DialogResult {
    public DialogResult(boolean confirmed, String value) {
    }
}
