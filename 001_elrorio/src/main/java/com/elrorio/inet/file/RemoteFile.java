package com.elrorio.inet.file;

import java.io.IOException;

/**
 * A file or directory on a remote file system, named by its path there.
 */
public interface RemoteFile {

    /** @return the last element of the path */
    String getFilename();

    /** @return the full path on the remote file system */
    String getPath();

    RemoteFile getParentFile();

    FileType getType() throws IOException;

    boolean isDirectory() throws IOException;

    long getFilesize() throws IOException;

    /** @return the last modification time, in seconds since the epoch */
    long getModificationTime() throws IOException;

    boolean exists() throws IOException;

    void createNewFile() throws IOException;

    void createNewDirectory() throws IOException;

    void renameTo(RemoteFile destination) throws IOException;

    void delete() throws IOException;

    RemoteFile[] listFiles() throws IOException;

    RemoteFile[] listFiles(RemoteFileFilter filter) throws IOException;

    RemoteRandomAccessFile getRandomAccessFile(RandomAccessMode mode, RandomAccessOption option) throws IOException;

    RemoteFileSystem getFileSystem();
}
