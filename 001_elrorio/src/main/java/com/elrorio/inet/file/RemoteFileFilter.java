/*
 * Returns true to keep a file in a listFiles result; PatternFileFilter decides this by file name.
 */
package com.elrorio.inet.file;

/**
 * Chooses the files a directory listing keeps.
 */
public interface RemoteFileFilter {

    boolean accept(RemoteFile file);
}
