/*
 * Holds one transfer's byte totals, name and FileInfo, and derives a percentage from them.
 */
package com.elrorio.ftpapplet.table;

public class ProgressSnapshot {

    private long total;
    private long done;
    private String name;
    private FileInfo file;

    public ProgressSnapshot(long total, long done, String name, FileInfo file) {

        this.total = total;
        this.done = done;
        this.name = name;
        this.file = file;
    }

    public long getTotal() {
        return total;
    }

    public long getDone() {
        return done;
    }

    public int getPercent() {
        // The percentage rounds up: 1 byte done of 3 gives ceil(33.3) = 34. A total of 0 or less
        // gives 0 instead of dividing by zero.
        return total > 0 ? (int) Math.ceil(100d * (double) done / (double) total) : 0;
    }

    public String getName() {
        return name;
    }

    public FileInfo getFileInfo() {
        return file;
    }
}
