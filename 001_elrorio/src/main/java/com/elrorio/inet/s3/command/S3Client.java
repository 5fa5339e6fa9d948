/*
 * Lazily builds one AmazonS3 service and reuses it until reset drops it. Credentials always come
 * from the transfer given at construction, while region, endpoint, client configuration, abort
 * flag and listeners come from the current transfer, which setTransfer replaces. Commands fetch
 * the service from here and report progress through uploadProgress and downloadProgress. Both fire
 * FileTransferProgressEvent on the current transfer, passing 0 for uploads and 1 for downloads in
 * the same argument.
 */
package com.elrorio.inet.s3.command;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.event.ProgressEventType;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.elrorio.filetransfer.FileTransferProgressEvent;
import com.elrorio.filetransfer.S3Transfer;

import java.io.File;

/**
 * The S3 service the commands of one {@link S3Transfer} run on: requests are signed with that transfer's keys and go
 * to the endpoint, region and client configuration of the transfer it works for, whose listeners hear the progress.
 */
public class S3Client {

    private static final String DEFAULT_REGION = "us-east-1";

    /**
     * Fixed for the client's lifetime, so after setTransfer the requests are still signed with
     * these keys.
     */
    private final S3Transfer keys;

    private S3Transfer transfer;

    private AmazonS3 service;

    public S3Client(S3Transfer keys) {
        this.keys = keys;
        this.transfer = keys;
    }

    public S3Transfer getTransfer() {
        return transfer;
    }

    /**
     * Makes the client work for the given transfer: its connection settings, abort flag and listeners.
     */
    public void setTransfer(S3Transfer transfer) {
        this.transfer = transfer;
        // Dropping the built service makes the next getService read the new transfer's endpoint,
        // region and configuration.
        reset();
    }

    /**
     * Drops the open service so that the next request opens one with the settings as they are now.
     */
    public synchronized void reset() {
        // Synchronized with getService, so a build and a shutdown of the shared service never
        // interleave.
        if (service != null) {
            service.shutdown();
            service = null;
        }
    }

    public synchronized AmazonS3 getService() {
        if (service == null) {
            AmazonS3ClientBuilder builder = AmazonS3ClientBuilder.standard()
                    .withCredentials(new AWSStaticCredentialsProvider(
                            new BasicAWSCredentials(keys.getAccessKey(), keys.getSecretKey())))
                    .withClientConfiguration(transfer.getClientConfiguration());
            // A null or empty region falls back to DEFAULT_REGION.
            String region = transfer.getRegion() == null || transfer.getRegion().isEmpty()
                    ? DEFAULT_REGION : transfer.getRegion();
            String endpoint = transfer.getEndpoint();
            // With a custom endpoint, the region only names the signing region. Path-style access
            // puts the bucket in the URL path rather than in the host name.
            if (endpoint != null && !endpoint.isEmpty()) {
                builder.withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(endpoint, region))
                        .withPathStyleAccessEnabled(true);
            } else {
                builder.withRegion(region);
            }
            service = builder.build();
        }
        return service;
    }

    /**
     * Copies an object to another key of the same bucket.
     */
    public void copyObject(String bucket, String sourceKey, String targetKey) {
        getService().copyObject(bucket, sourceKey, bucket, targetKey);
    }

    /**
     * The count lives in a one-element array so the lambda can keep a running total across events.
     * Each call returns a listener with its own count starting at zero.
     */
    ProgressListener uploadProgress(String key, File file) {
        long[] bytes = {0};
        return event -> {
            // Only request-byte events are counted; other event types pass without firing
            // anything. The total is re-read from file.length() on every event.
            if (event.getEventType() == ProgressEventType.REQUEST_BYTE_TRANSFER_EVENT) {
                bytes[0] += event.getBytesTransferred();
                transfer.fireEvent(new FileTransferProgressEvent(transfer, file.getName(), key, file.getAbsolutePath(),
                        0, bytes[0], event.getBytesTransferred(), file.length()));
            }
        };
    }

    /**
     * Fires with the running byte count and total that DownloadCommand computed, so this method
     * does no counting of its own.
     */
    void downloadProgress(String key, File file, long bytes, long chunk, long total) {
        transfer.fireEvent(new FileTransferProgressEvent(transfer, file.getName(), key, file.getAbsolutePath(),
                1, bytes, chunk, total));
    }
}
