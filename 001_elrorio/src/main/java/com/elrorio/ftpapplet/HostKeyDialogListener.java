package com.elrorio.ftpapplet;

/** Told which answer the user gave in a {@link HostKeyDialog}. */
public interface HostKeyDialogListener {
    /** Trust the key now and keep its fingerprint with the site. */
    void onSaveAndAccept(HostKeyDialog dialog);

    /** Trust the key for this connection only. */
    void onAccept(HostKeyDialog dialog);

    /** Refuse the key (also when the dialog is closed without an answer). */
    void onReject(HostKeyDialog dialog);
}
