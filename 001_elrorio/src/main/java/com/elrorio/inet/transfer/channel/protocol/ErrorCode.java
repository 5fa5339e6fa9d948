/*
 * Maps the reply status byte to an enum, which ConnectionException carries for callers to branch
 * on.
 */
package com.elrorio.inet.transfer.channel.protocol;

/**
 * The status of a reply other than success, as the server sends it (a one-byte code; 0 is success).
 */
public enum ErrorCode {
    NOT_FOUND(1),
    AUTHENTICATION_FAILED(2),
    ALREADY_EXISTS(3),
    NOT_A_DIRECTORY(4),
    UNSUPPORTED_VERSION(5),
    BAD_REQUEST(6),
    FAILED(7);

    public final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    /**
     * @return the error of a reply status, {@link #FAILED} for a code this client does not know.
     */
    public static ErrorCode fromValue(int value) {
        // A linear scan over seven constants. Status 0, meaning success, and any unknown value
        // such as 9 both map to FAILED, so callers must test for OK before converting.
        for (ErrorCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return FAILED;
    }
}
