/*
 * Holds one queued entry. The name, remote folder, overwrite flag and folder flag are fixed at
 * construction, while the local path and size are set afterwards through setters. One static
 * counter shared by all instances gives each entry its position, so positions rise in the order
 * the entries are created, across all threads.
 */
package com.elrorio.ftpapplet;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A file put on the transfer queue: its name and remote directory, the local file it is written to, its size and
 * its number in the order files were queued.
 */
public class DownloadSource {

    private static final AtomicLong sequence = new AtomicLong();

    private final String name;
    private final String remoteDir;
    private final boolean overwrite;
    private final boolean directory;
    /**
     * incrementAndGet makes the first position 1 and never hands out a number twice, even when
     * entries are created on several threads at once.
     */
    private final long position = sequence.incrementAndGet();
    private String localPath;
    /**
     * 0 until setSize is called.
     */
    private long size;

    public DownloadSource(String name, String remoteDir, boolean overwrite, boolean directory) {
        this.name = name;
        this.remoteDir = remoteDir;
        this.overwrite = overwrite;
        this.directory = directory;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same value as getName.
     */
    public String getFileName() {
        return name;
    }

    public String getRemoteDir() {
        return remoteDir;
    }

    public boolean isOverwrite() {
        return overwrite;
    }

    public boolean isDirectory() {
        return directory;
    }

    public long getPosition() {
        return position;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * @return the local file the transfer writes; the queue keys its row by it.
     */
    public String getPath() {
        // Returns the same value as getLocalPath, and is null until setLocalPath is called.
        return localPath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
