/*
 * Callback interface for transfer workers; every per-row call takes a FileInfo key, while log and
 * setProgress take none.
 */
package com.elrorio.ftpapplet.table;

/**
 * Takes what transfer workers report: log lines and, for the row keyed by a {@link FileInfo}, progress, a status
 * text, and the end of the transfer.
 */
public interface StatusListener {

    void log(String message);

    void setProgress(ProgressSnapshot snapshot);

    void setStatus(FileInfo key, String status);

    void setCompleted(FileInfo key);

    void setFailed(FileInfo key, boolean failed);
}
