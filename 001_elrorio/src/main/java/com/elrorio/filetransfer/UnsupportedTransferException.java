package com.elrorio.filetransfer;

/**
 * Unsupported transfer exception.
 */
public class UnsupportedTransferException extends FileTransferException { }
