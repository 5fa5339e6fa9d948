/*
 * Orders FileEntry objects by name, ignoring case, with a null name sorting before any non-null
 * one when ascending. setAscending(false) reverses the order.
 */
package com.elrorio.filetransfer;

public class NameComparator extends DirectionalComparator {
    public int compare(Object obj, Object obj1) {
        FileEntry entry1 = (FileEntry)obj;
        FileEntry entry2 = (FileEntry)obj1;
        String name1 = entry1.getName();
        String name2 = entry2.getName();
        int value = 0;
        if (name1 != null) {
            // Because case is ignored, "abc" against "ABD" gives a negative value, decided by 'c'
            // against 'd'.
            value = name2 != null ? name1.compareToIgnoreCase(name2) : 1;
        } else if (name2 == null) {
            value = 0;
        } else {
            value = -1;
        }
        value = ascending ? value : -value;

        return value;
    }
}
