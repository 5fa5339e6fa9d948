/*
 * Orders FileEntry objects by modification date, treating two missing dates as equal. When
 * ascending, an entry with no date sorts before any dated one; descending negates the result, so
 * it sorts last.
 */
package com.elrorio.filetransfer;

import java.util.Date;

public class DateComparator extends DirectionalComparator {
    public int compare(Object obj, Object obj1) {
        FileEntry entry1 = (FileEntry)obj;
        FileEntry entry2 = (FileEntry)obj1;
        Date date1 = entry1.getModified();
        Date date2 = entry2.getModified();
        int value = 0;
        if (date1 != null) {
            value = date2 != null ? date1.compareTo(date2) : 1;
        } else if (date2 == null) {
            value = 0;
        } else {
            value = -1;
        }
        value = ascending ? value : -value;

        return value;
    }
}
