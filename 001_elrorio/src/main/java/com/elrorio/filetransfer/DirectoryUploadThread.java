/*
 * Fills in the upload steps of DirectoryTransferThread. enterDirectoryOf moves the copy from the
 * remote root into the path FileUtil.relativeDirectory gives between localRoot and the file, when
 * that path is not empty. transfer sends the file through uploadNamed with the stored suffix. No
 * remote directory is created here.
 */
package com.elrorio.filetransfer;

import java.io.File;
import java.util.Vector;

import com.elrorio.util.FileUtil;

/**
 * Internal class for {@link WebDavFileTransfer}: uploads its share of the
 * local files of a directory over a connection of its own, into the remote
 * directories already made below the remote root.
 */
class DirectoryUploadThread extends DirectoryTransferThread {

    private final String suffix;

    DirectoryUploadThread(WebDavFileTransfer owner, WebDavFileTransfer source, String suffix, Vector files, String remoteRoot, File localRoot) {
        super(owner, source, files, remoteRoot, localRoot);
        this.suffix = suffix;
    }

    protected void enterDirectoryOf(File file) throws FileTransferException {
        final String relativeFileName = FileUtil.relativeDirectory(localRoot, file);
        if (relativeFileName != null && !relativeFileName.equals("")) {
            destination.changeDirectory(relativeFileName);
        }
    }

    protected void transfer(File file) throws FileTransferException {
        // isFile is false for directories and for paths no longer present, so both are skipped
        // without error.
        if (file.isFile()) {
            destination.uploadNamed(suffix, file);
        }
    }
}
