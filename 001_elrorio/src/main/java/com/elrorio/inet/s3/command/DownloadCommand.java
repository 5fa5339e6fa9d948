/*
 * Builds a GetObjectRequest, ranged when a start offset is set, and streams the object content
 * into the file in 8192-byte chunks. Before each write it checks the current transfer's abort
 * flag, and after each write it reports progress through the S3Client. It returns the file
 * together with the S3Object once both streams are closed.
 */
package com.elrorio.inet.s3.command;

import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectInputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Gets one object of a bucket into a local file, the whole object or, from a start offset on, the rest of it
 * appended to the file.
 */
public class DownloadCommand {

    private final String bucket;

    private final String key;

    private long start;

    public DownloadCommand(String bucket, String key) {
        this.bucket = bucket;
        this.key = key;
    }

    /**
     * Gets the bytes from this offset to the end and appends them to the local file.
     */
    public void setStart(long start) {
        this.start = start;
    }

    public DownloadResult execute(S3Client client, String path) throws IOException {
        GetObjectRequest request = new GetObjectRequest(bucket, key);
        if (start > 0) {
            // setRange(start) asks for the bytes from start to the end. With start at 0 the whole
            // object is fetched, and the file is overwritten rather than appended to.
            request.setRange(start);
        }
        S3Object object = client.getService().getObject(request);
        File file = new File(path);
        // The content length covers only the requested range, so adding start gives the full
        // object size. With start 1000 on a 5000-byte object, the length is 4000 and the total is
        // 5000.
        long total = start + object.getObjectMetadata().getContentLength();
        try (S3ObjectInputStream in = object.getObjectContent();
             OutputStream out = new FileOutputStream(file, start > 0)) {
            byte[] buffer = new byte[8192];
            // Counting from start makes progress cover the whole file: the first 8192-byte chunk
            // after start 1000 reports 9192 bytes.
            long bytes = start;
            for (int n; (n = in.read(buffer)) > 0; ) {
                if (client.getTransfer().isAborted()) {
                    // Aborting drops the HTTP connection instead of draining the rest of the
                    // object. Bytes already written stay in the local file.
                    in.abort();
                    throw new IOException("Download aborted: " + key);
                }
                out.write(buffer, 0, n);
                bytes += n;
                client.downloadProgress(key, file, bytes, n, total);
            }
        }
        return new DownloadResult(file, object);
    }
}
