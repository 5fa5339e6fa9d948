package com.elrorio.filetransfer;

public class SizeComparator extends DirectionalComparator {
    public int compare(Object obj, Object obj1) {
        FileEntry ft1 = (FileEntry)obj;
        FileEntry ft2 = (FileEntry)obj1;
        Long size1 = new Long(ft1.getSize());
        Long size2 = new Long(ft2.getSize());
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
