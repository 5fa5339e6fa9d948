/*
 * Offers static file-tree helpers: a recursive directory listing, and conversion of a file to a
 * '/'-joined path relative to a base directory. relativeDirectory applies that conversion to a
 * file's parent.
 */
package com.elrorio.util;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public final class FileUtil {

    private FileUtil() {
    }

    public static File canonicalFile(File file) throws IOException {
        return file.getCanonicalFile();
    }

    /** The absolute paths of every directory below root, parents before their children. */
    public static Vector<String> listDirectories(File root) {
        Vector<String> result = new Vector<String>();
        // listFiles returns null when root is not a directory or cannot be read, which gives an
        // empty result rather than an error.
        File[] children = root.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Each directory is added before the recursion into it, so a tree /r/a/b lists
                    // /r/a then /r/a/b; siblings come in whatever order listFiles yields.
                    result.add(child.getAbsolutePath());
                    result.addAll(listDirectories(child));
                }
            }
        }
        return result;
    }

    /**
     * The path of file relative to base, its names joined with '/': "" for base itself, null when file is
     * not below base. With canonical set both paths are resolved first (links, "..").
     */
    public static String relativePath(File base, File file, boolean canonical) throws IOException {
        String basePath = canonical ? base.getCanonicalPath() : base.getAbsolutePath();
        String path = canonical ? file.getCanonicalPath() : file.getAbsolutePath();
        if (path.equals(basePath)) {
            return "";
        }
        // Adding the separator keeps /base from counting /basement as below it; a base that
        // already ends in one, such as the root /, is used as is.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!path.startsWith(prefix)) {
            return null;
        }
        // For base /a and file /a/b/c the prefix is /a/ and the result is b/c.
        return path.substring(prefix.length()).replace(File.separatorChar, '/');
    }

    /** The directory holding file, relative to base (see {@link #relativePath}); "" when it is base. */
    public static String relativeDirectory(File base, File file) {
        File parent = file.getAbsoluteFile().getParentFile();
        // A file with no parent, such as a root, yields null.
        if (parent == null) {
            return null;
        }
        try {
            return relativePath(base, parent, false);
        } catch (IOException e) {
            return null;
        }
    }
}
