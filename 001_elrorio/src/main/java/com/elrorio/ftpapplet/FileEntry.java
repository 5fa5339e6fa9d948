package com.elrorio.ftpapplet;

import java.util.Date;

import javax.swing.ImageIcon;

/** One row of a file browser: a folder (type 1) or a file (type 0). */
public class FileEntry {
    public static final int FILE = 0;
    public static final int FOLDER = 1;

    private final String name;
    private final int type;
    private final int index;
    private final int depth;
    private ImageIcon icon;
    private Long fileSize;
    private Date date;

    /** @param index the row's place in the listing, 0 for the parent folder's row */
    public FileEntry(String name, int type, int index, int depth) {
        this.name = name;
        this.type = type;
        this.index = index;
        this.depth = depth;
    }

    public String getName() { return name; }
    public int getType() { return type; }
    public boolean isDirectory() { return type == FOLDER; }
    public int getIndex() { return index; }
    public ImageIcon getIcon() { return icon; }
    public void setIcon(ImageIcon icon) { this.icon = icon; }
    public Long getFileSize() { return fileSize; }
    public void setFileSize(Long fileSize) { this.fileSize = fileSize; }
    public Date getDate() { return date; }
    public void setDate(Date date) { this.date = date; }

    @Override
    public String toString() {
        return name;
    }
}
