/*
 * Sorts directories before files, then by name with case ignored.
 */
package com.elrorio.inet.transfer.channel.protocol;

import java.util.Comparator;

/**
 * Orders a listing: directories first, then by name, case ignored.
 */
public class RemoteFileComparator implements Comparator<RemoteFile> {

    public int compare(RemoteFile a, RemoteFile b) {
        if (a.isDirectory() != b.isDirectory()) {
            return a.isDirectory() ? -1 : 1;
        }
        int order = a.name.compareToIgnoreCase(b.name);
        // The case-sensitive tie-break keeps "a" and "A" from comparing equal, so the order is
        // total.
        return order != 0 ? order : a.name.compareTo(b.name);
    }
}
