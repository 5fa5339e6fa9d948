/*
 * Holds a File and a path string, each set independently and null until set. getRootlessPath
 * returns "" for a path of exactly "/" while controlFlag is zero, and the stored path otherwise.
 * It calls equals on the path, so setPath must have been given a non-null value first.
 */
package com.elrorio.ftpapplet;

import java.io.File;

public class FileSelection {
    private File file = null;
    private String path = null;

    public void setFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return this.file;
    }

    public void setPath(String string) {
        this.path = string;
    }

    public String getPath() {
        return this.path;
    }

    public String getRootlessPath() {
        return AppletResources.controlFlag == 0 && this.getPath().equals("/") ? "" : this.getPath();
    }
}
