/*
 * Builds a PutObjectRequest for the file, with a content type chosen by mode and a progress
 * listener from the S3Client, then sends it on the client's service. Only the declared content
 * type depends on mode; the file's bytes are sent unchanged either way.
 */
package com.elrorio.inet.s3.command;

import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;

import java.io.File;

/**
 * Puts one local file into a bucket under a key.
 */
public class UploadCommand {

    /** Stores the file as bytes. */
    public static final int BINARY = 0;

    /** Stores the file as text. */
    public static final int ASCII = 1;

    private final String bucket;

    private final String key;

    private final File file;

    private int mode = BINARY;

    public UploadCommand(String bucket, String key, File file) {
        this.bucket = bucket;
        this.key = key;
        this.file = file;
    }

    /**
     * @param mode {@link #BINARY} or {@link #ASCII}: the content type the object gets.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * @return the result of the put, with the ETag the service computed.
     */
    public PutObjectResult execute(S3Client client) {
        ObjectMetadata metadata = new ObjectMetadata();
        // Any mode other than ASCII, including values outside the two constants, gives
        // application/octet-stream.
        metadata.setContentType(mode == ASCII ? "text/plain" : "application/octet-stream");
        PutObjectRequest request = new PutObjectRequest(bucket, key, file).withMetadata(metadata);
        // A fresh listener per execute keeps each upload's running byte count separate.
        request.setGeneralProgressListener(client.uploadProgress(key, file));
        return client.getService().putObject(request);
    }
}
