/*
 * Pairs the local File with the S3Object that came with the response. DownloadCommand has already
 * closed the object's content stream by the time this is returned.
 */
package com.elrorio.inet.s3.command;

import com.amazonaws.services.s3.model.S3Object;

import java.io.File;

/**
 * What a {@link DownloadCommand} leaves behind: the local file and the object it came from (its metadata holds the
 * ETag to check the file against).
 */
public class DownloadResult {

    private final File file;

    private final S3Object s3Object;

    public DownloadResult(File file, S3Object s3Object) {
        this.file = file;
        this.s3Object = s3Object;
    }

    public File getFile() {
        return file;
    }

    public S3Object getS3Object() {
        return s3Object;
    }
}
