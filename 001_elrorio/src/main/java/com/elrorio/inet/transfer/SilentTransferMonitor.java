/*
 * Its progress method ignores every call, so a transfer can run without reporting anything.
 */
package com.elrorio.inet.transfer;

/**
 * A monitor that reports nothing: used where the caller counts the bytes itself (a split transfer).
 */
public class SilentTransferMonitor implements TransferMonitor {

    public void progress(long bytes) {
    }
}
