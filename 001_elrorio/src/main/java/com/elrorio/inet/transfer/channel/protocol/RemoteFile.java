/*
 * Plain holder built by Connection.readRemoteFile from an INFO or LIST reply and sorted by
 * RemoteFileComparator. toString gives only the name.
 */
package com.elrorio.inet.transfer.channel.protocol;

/**
 * A file or directory on the server, as an info or list reply describes it.
 */
public class RemoteFile {

    public final String name;
    public final long size;
    public final long lastModified;
    public final String owner;
    public final String group;
    /**
     * Private, and read through isDirectory, unlike the public fields.
     */
    private final boolean directory;

    public RemoteFile(String name, long size, long lastModified, boolean directory, String owner, String group) {
        this.name = name;
        this.size = size;
        this.lastModified = lastModified;
        this.directory = directory;
        this.owner = owner;
        this.group = group;
    }

    public boolean isDirectory() {
        return directory;
    }

    @Override
    public String toString() {
        return name;
    }
}
