/*
 * Orders FileEntry objects by size, smallest first when ascending. With setAscending(false) the
 * sign flips, so sizes 10 and 20 compare as 1 instead of -1.
 */
package com.elrorio.filetransfer;

public class SizeComparator extends DirectionalComparator {
    public int compare(Object obj, Object obj1) {
        FileEntry entry1 = (FileEntry)obj;
        FileEntry entry2 = (FileEntry)obj1;
        Long size1 = new Long(entry1.getSize());
        Long size2 = new Long(entry2.getSize());
        int value = 0;
        if (size1 != null) {
            value = size1.compareTo(size2);
        } else if (size2 == null) {
            value = 0;
        } else {
            value = size1.compareTo(size2);
        }
        value = ascending ? value : -value;

        return value;
    }
}
