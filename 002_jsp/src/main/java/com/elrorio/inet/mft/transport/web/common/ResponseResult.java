/*
 * Carries a message and whether it reports a failure; PageController builds one through error when
 * a posted form fails its checks, and the page reads both through the getters.
 */
package com.elrorio.inet.mft.transport.web.common;

/**
 * The outcome of a form submission that a page shows above its form (request attribute
 * "responseResult").
 */
public class ResponseResult {

    private final String message;
    private final boolean error;

    public ResponseResult(String message, boolean error) {
        this.message = message;
        this.error = error;
    }

    public static ResponseResult error(String message) {
        return new ResponseResult(message, true);
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }
}
