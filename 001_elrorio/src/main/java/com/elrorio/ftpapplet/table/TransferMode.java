/*
 * Two-valued direction flag for a queued transfer: upload or download.
 */
package com.elrorio.ftpapplet.table;

/**
 * The direction of a queued transfer.
 */
public enum TransferMode {
    UPLOAD,
    DOWNLOAD
}
