/*
 * Turns a snapshot of raw counts into display text; the numbers are fixed at construction and
 * formatted on each call.
 */
package com.elrorio.ftpapplet;

import com.elrorio.util.SizeFormat;

/**
 * The progress of a transfer at one moment, as the texts the queue shows.
 */
public class TransferProgressInfo {

    private final int percent;
    private final long size;
    private final long total;
    private final long transferred;
    private final long remainingMillis;

    /**
     * @param size            the bytes of the file that were there before this run (a resumed transfer's offset).
     * @param total           the bytes this run moves in all, 0 when not known.
     * @param transferred     the bytes moved so far.
     * @param remainingMillis the time left at the current rate, -1 when not known.
     */
    public TransferProgressInfo(int percent, long size, long total, long transferred, long remainingMillis) {
        this.percent = percent;
        this.size = size;
        this.total = total;
        this.transferred = transferred;
        this.remainingMillis = remainingMillis;
    }

    public String getPercent() {
        return percent + "%";
    }

    public String getSize() {
        // Adds the offset to the bytes moved: a transfer resumed at 1000 bytes with 500 moved
        // shows the format of 1500.
        return SizeFormat.format(size + transferred);
    }

    public String getTotal() {
        // Any total of 0 or less shows as ?.
        return total > 0 ? SizeFormat.format(total) : "?";
    }

    /**
     * @return the bytes moved so far, empty before the first byte.
     */
    public String getTransferred() {
        return transferred > 0 ? SizeFormat.format(transferred) : "";
    }

    /**
     * @return the time left as h:mm:ss, "?" when not known.
     */
    public String getRemaining() {
        if (remainingMillis < 0) {
            return "?";
        }
        // Counts whole seconds only: 3725000 ms gives 3725 s, shown as 1:02:05. Hours do not wrap,
        // so 100 hours reads 100:00:00.
        long seconds = remainingMillis / 1000;
        return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
