/*
 * Holds the fields of one listing line as strings. They are filled either all at once by the long
 * constructor or one by one by a ListingParser through the setters. The raw line is kept unchanged
 * and is what toString returns, whatever the fields hold.
 */
package com.elrorio.inet.listing;

import java.util.Date;

/**
 * One line of a directory listing, split into its fields.
 */
public class FileListingEntry {

    private String filename;
    /**
     * Size is kept as text; the long constructor writes its number in decimal, so 1024 becomes
     * "1024".
     */
    private String size;
    private String owner;
    private String group;
    private String permission;
    private String date;
    private String time;
    private Date modified;
    private boolean directory;
    private boolean symbolicLink;
    private String linkTarget;
    private int linkCount;
    /**
     * Final and untouched by any setter, so toString always shows the line exactly as it arrived.
     */
    private final String rawLine;
    private boolean dateOnly;
    /**
     * Null for entries built by the long constructor from fields that were already split.
     */
    private final ListingParser parser;

    /**
     * An entry whose fields the parser sets one by one.
     *
     * @param filename the name, set again once the line is read
     * @param rawLine  the listing line
     * @param parser   the parser that reads it
     */
    public FileListingEntry(String filename, String rawLine, ListingParser parser) {
        this.filename = filename;
        this.rawLine = rawLine;
        this.parser = parser;
    }

    /**
     * The fields arrive already parsed, so directory and symbolicLink are taken as given rather
     * than derived from permission, and time stays null.
     */
    public FileListingEntry(String filename, long size, String owner, String group, String permission,
                            Date modified, String date, boolean directory, boolean symbolicLink,
                            String linkTarget, int linkCount, String rawLine, boolean dateOnly) {
        this.filename = filename;
        this.size = Long.toString(size);
        this.owner = owner;
        this.group = group;
        this.permission = permission;
        this.modified = modified;
        this.date = date;
        this.directory = directory;
        this.symbolicLink = symbolicLink;
        this.linkTarget = linkTarget;
        this.linkCount = linkCount;
        this.rawLine = rawLine;
        this.dateOnly = dateOnly;
        this.parser = null;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /** Sets the permission field; one that starts with {@code d} marks a directory. */
    public void setPermission(String permission) {
        this.permission = permission;
        // Only the first character decides: "drwxr-xr-x" gives true, while "-rw-r--r--" and
        // "lrwxrwxrwx" give false. A null permission throws NullPointerException here.
        this.directory = permission.startsWith("d");
    }

    public boolean isDirectory() {
        return directory;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return rawLine;
    }
}
