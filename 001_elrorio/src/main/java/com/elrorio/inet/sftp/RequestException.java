/*
 * Carries the server's reply packet alongside the message, so a caller can inspect what came back.
 */
package com.elrorio.inet.sftp;

/**
 * The server answered a request with an error status or with a packet the request doesn't expect.
 */
public class RequestException extends SftpException {

    private final SftpPacket response;

    public RequestException(String message, SftpPacket request, SftpPacket response) {
        super(message);
        this.response = response;
    }

    public SftpPacket getResponse() {
        return response;
    }
}
