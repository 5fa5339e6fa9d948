/*
 * Fills in the download steps of DirectoryTransferThread. enterDirectoryOf points the copy's local
 * directory back at localRoot. When FileUtil.relativeDirectory gives a non-empty path from the
 * remote root to the file, it then changes into that remote path and creates and enters the local
 * directory of the same name. transfer then fetches the file by its bare name.
 */
package com.elrorio.filetransfer;

import java.io.File;
import java.util.Vector;

import com.elrorio.util.FileUtil;

/**
 * Internal class for {@link WebDavFileTransfer}: downloads its share of the
 * remote files of a directory over a connection of its own, placing each
 * below the local root as it lies below the remote root.
 */
class DirectoryDownloadThread extends DirectoryTransferThread {

    private final File remoteFile;

    DirectoryDownloadThread(WebDavFileTransfer owner, WebDavFileTransfer source, Vector files, String remoteRoot, File localRoot) {
        super(owner, source, files, remoteRoot, localRoot);
        this.remoteFile = new File(remoteRoot);
    }

    protected void enterDirectoryOf(File file) throws FileTransferException {
        // Reset for every file, because the previous file may have left the copy inside a local
        // sub-directory.
        destination.setLocalDirectory(localRoot);
        final String relativeFileName = FileUtil.relativeDirectory(remoteFile, file);
        if (relativeFileName != null && !relativeFileName.equals("")) {
            destination.changeDirectory(relativeFileName);
            destination.setLocalDirectory(destination.createLocalDirectory(relativeFileName));
        }
    }

    protected void transfer(File file) throws FileTransferException {
        destination.downloadFile(file.getName());
    }
}
