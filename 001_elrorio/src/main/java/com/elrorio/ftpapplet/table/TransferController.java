/*
 * Single-method callback for the action a table's button runs.
 */
package com.elrorio.ftpapplet.table;

/**
 * The action of a transfer table's button.
 */
public interface TransferController {

    void execute();
}
