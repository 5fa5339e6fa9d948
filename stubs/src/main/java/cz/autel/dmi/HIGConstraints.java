// Stands in for HIGLayout's cell constraints (cz.autel.dmi.HIGConstraints), which no registry serves.
package cz.autel.dmi;

/**
 * Places a component in a HIGLayout cell. Rows and columns count from 1. The
 * alignment holds any of 'l', 'r', 't', 'b': a side named pulls the component to it,
 * both sides of an axis stretch it over the cell, neither centres it.
 */
public class HIGConstraints implements Cloneable {
    int row = 1;
    int column = 1;
    String align = "lrtb";

    public HIGConstraints rc(int row, int column) {
        return rc(row, column, "lrtb");
    }

    public HIGConstraints rc(int row, int column, String align) {
        this.row = row;
        this.column = column;
        this.align = align == null ? "" : align;
        return this;
    }

    HIGConstraints copy() {
        try {
            return (HIGConstraints) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
