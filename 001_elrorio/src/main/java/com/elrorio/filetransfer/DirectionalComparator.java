/*
 * Base for the entry comparators, holding the sort direction that each subclass applies by
 * negating its result. Direction stays ascending until setAscending(false) is called.
 */
package com.elrorio.filetransfer;

import java.util.Comparator;

abstract class DirectionalComparator implements Comparator {
    protected boolean ascending = true;

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public boolean isAscending() {
        return ascending;
    }

    public abstract int compare(Object obj, Object obj1);

    /**
     * Two comparators count as equal when their directions match, whichever subclass each one is.
     */
    public boolean equals(Object obj) {
        boolean isAsc = ((DirectionalComparator)obj).isAscending();

        return isAsc == isAscending();
    }
}
