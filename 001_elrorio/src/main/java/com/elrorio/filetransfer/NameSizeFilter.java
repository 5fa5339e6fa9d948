/*
 * Lets a caller decide, from a name and a remaining byte count, whether a transfer is split.
 */
package com.elrorio.filetransfer;

/**
 * Decides from a file's name and the bytes left to move whether a transfer is split into parts.
 */
public interface NameSizeFilter {

    boolean matches(String name, long size);
}
