/*
 * Holds a file's path and size and compares them with a queued TransferEntry, matching on the path
 * of that entry's task.
 */
package com.elrorio.ftpapplet.table;

public class FileInfo {

    private long size;
    private String path;

    public FileInfo(long size, String path) {

        this.size = size;
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    // true when the paths match and the size equals the entry's position
    public boolean isSmallerSameFile(TransferEntry entry) {
        // The size is checked only when the paths match: equal paths with size 500 and position
        // 500 give true, position 400 gives false, and any other path gives false.
        return getPath().equals(entry.getTask().getPath()) ? getSize() == entry.getPosition() : false;

    }

    /**
     * Matches on path alone, ignoring size and position.
     */
    public boolean isSameFile(TransferEntry entry) {
        return getPath().equals(entry.getTask().getPath()) ? true : false;
    }
}
