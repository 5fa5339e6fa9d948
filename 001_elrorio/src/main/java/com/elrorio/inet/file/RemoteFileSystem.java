/*
 * Resolves remote files either by full path or by a name under a parent file.
 */
package com.elrorio.inet.file;

/**
 * A remote file system that hands out its files by path.
 */
public interface RemoteFileSystem {

    RemoteFile getFile(String path);

    RemoteFile getFile(RemoteFile parent, String name);
}
