/*
 * Backs the Resource contract with a single file. Streams read and write the file directly. Before
 * anything is written, the availability check decides whether the file, or the nearest existing
 * folder above it, can be used.
 */
package com.elrorio.util.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A resource in a file; writing creates the missing parent folders. */
public class FileResource implements Resource {

    private final File file;

    public FileResource(File file) {
        this.file = file;
    }

    /** True when the file can be read and written, or when it is missing but could be created. */
    public boolean isAvailable() {
        if (file.exists()) {
            return file.isFile() && file.canRead() && file.canWrite();
        }
        // getAbsoluteFile gives a bare name such as "f.txt" a parent folder to start from.
        File parent = file.getAbsoluteFile().getParentFile();
        // For /data/a/b/f.txt where only /data exists, the walk stops at /data, which must then be
        // a writable folder. If no ancestor exists at all, the result is false.
        while (parent != null && !parent.exists()) {
            parent = parent.getParentFile();
        }
        return parent != null && parent.isDirectory() && parent.canWrite();
    }

    public boolean exists() {
        // A folder with this name does not count.
        return file.isFile();
    }

    public InputStream openInputStream() throws IOException {
        return new FileInputStream(file);
    }

    public OutputStream openOutputStream() throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        // mkdirs is tried only when the parent is not yet a folder. If mkdirs fails, or the parent
        // is an ordinary file, writing stops here with an IOException.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        // An existing file is emptied and rewritten from the start.
        return new FileOutputStream(file);
    }

    @Override
    public String toString() {
        return file.getPath();
    }
}
