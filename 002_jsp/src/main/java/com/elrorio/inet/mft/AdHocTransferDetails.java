/*
 * Holds the settings of one ad hoc transfer as final fields filled by the constructor and read
 * through getters; no argument is validated or copied.
 */
package com.elrorio.inet.mft;

import java.util.List;

/**
 * An e-mail with download links for stored files: who sends it to whom, the text, and how often
 * the files may be downloaded.
 */
public class AdHocTransferDetails {

    /**
     * The list reference passed in is kept and returned as is, so changes the caller makes to that
     * list show through getFiles.
     */
    private final List<String> files;
    private final String sender;
    private final String subject;
    private final String message;
    private final int maxDownloads;
    /**
     * Stored independently of maxDownloads; the constructor does not check that a limit is set.
     */
    private final boolean deleteAfterMaxDownloads;

    public AdHocTransferDetails(List<String> files, String sender, String subject, String message, int maxDownloads,
            boolean deleteAfterMaxDownloads) {
        this.files = files;
        this.sender = sender;
        this.subject = subject;
        this.message = message;
        this.maxDownloads = maxDownloads;
        this.deleteAfterMaxDownloads = deleteAfterMaxDownloads;
    }

    public List<String> getFiles() {
        return files;
    }

    public String getSender() {
        return sender;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    /** The download limit, 0 when none is set. */
    public int getMaxDownloads() {
        return maxDownloads;
    }

    public boolean isDeleteAfterMaxDownloads() {
        return deleteAfterMaxDownloads;
    }
}
