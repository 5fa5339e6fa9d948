package com.elrorio.filetransfer;

import java.util.Date;

/**
 * A file or directory in a remote listing.
 */
public class FileEntry {

    private String name;
    private String filename;
    private String permissions = "";
    private boolean directory;
    private boolean link;
    private long size;
    private Date date;
    private String owner;
    private String group;

    public FileEntry() {
    }

    /**
     * @param permissions the permission string of a listing such as <code>rwxr-x---</code>, empty when unknown.
     */
    public FileEntry(String name, String permissions, boolean directory, boolean link, long size, Date date, String owner, String group) {
        this.name = name;
        this.permissions = permissions;
        this.directory = directory;
        this.link = link;
        this.size = size;
        this.date = date;
        this.owner = owner;
        this.group = group;
    }

    /**
     * @return the name of the entry in its directory.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the path the entry was found under (set by recursive listings), else its name.
     */
    public String getFilename() {
        return filename != null ? filename : name;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * @return the modification date (the same as {@link #getDate()}).
     */
    public Date getModified() {
        return date;
    }

    /**
     * @return whether the owner may read the entry; true when the permissions are unknown.
     */
    public boolean isReadable() {
        return ownerMay('r', 0);
    }

    /**
     * @return whether the owner may write the entry; true when the permissions are unknown.
     */
    public boolean isWritable() {
        return ownerMay('w', 1);
    }

    // Reads the owner's triple of a permission string, with or without the leading type character.
    private boolean ownerMay(char right, int index) {
        if (permissions == null || permissions.length() < 9) {
            return true;
        }
        int offset = permissions.length() > 9 ? 1 : 0;
        return permissions.charAt(offset + index) == right;
    }
}
