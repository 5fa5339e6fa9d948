/*
 * Renders table header cells with an arrow for the sorted column. sortStates maps a column index
 * to STATE_ASCENDING or STATE_DESCENDING, and toggleSortState clears the map on every call, so at
 * most one column holds a state. getTableCellRendererComponent returns this bevelled label for an
 * unsorted column, or one of two shared etched labels carrying a sort icon, after setting its text
 * and horizontal alignment. Alignment comes from the optional AppletResources when one is given,
 * otherwise from the column position.
 */
package com.elrorio.ftpapplet;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;

public class SortIndicatorRenderer extends JLabel implements TableCellRenderer {
    public static final int STATE_NONE = 0;
    public static final int STATE_ASCENDING = 1;
    public static final int STATE_DESCENDING = 2;
    /**
     * Keys and values are Integer objects; a missing key means the column is unsorted.
     */
    Hashtable sortStates = new Hashtable();
    /**
     * Both labels are shared across all sorted columns and reconfigured on each render call, so a
     * returned component is only valid until the next call.
     */
    JLabel descendingLabel;
    JLabel ascendingLabel;
    /**
     * Null when the no-argument constructor is used, which switches alignment to the per-column
     * rule in applyAlignment.
     */
    AppletResources settings;

    public SortIndicatorRenderer() {
        this.setHorizontalTextPosition(LEFT);
        this.setBorder(new BevelBorder(BevelBorder.RAISED));
        // A single EtchedBorder instance is shared by both sort labels.
        EtchedBorder etched = new EtchedBorder(EtchedBorder.LOWERED);
        this.descendingLabel = new JLabel();
        this.descendingLabel.setBorder(etched);
        this.descendingLabel.setHorizontalTextPosition(LEFT);
        this.descendingLabel.setIcon(new SortIcon(1));
        this.ascendingLabel = new JLabel();
        this.ascendingLabel.setBorder(etched);
        this.ascendingLabel.setHorizontalTextPosition(LEFT);
        this.ascendingLabel.setIcon(new SortIcon(0));
    }

    public SortIndicatorRenderer(AppletResources resources) {
        this.setHorizontalTextPosition(LEFT);
        this.setBorder(new BevelBorder(BevelBorder.RAISED));
        EtchedBorder etched = new EtchedBorder(EtchedBorder.LOWERED);
        this.descendingLabel = new JLabel();
        this.descendingLabel.setBorder(etched);
        this.descendingLabel.setHorizontalTextPosition(LEFT);
        this.descendingLabel.setIcon(new SortIcon(1));
        this.ascendingLabel = new JLabel();
        this.ascendingLabel.setBorder(etched);
        this.ascendingLabel.setHorizontalTextPosition(LEFT);
        this.ascendingLabel.setIcon(new SortIcon(0));
        this.settings = resources;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        int k = AppletResources.controlFlag;
        // Unsorted columns are rendered by this label itself
        JLabel label = this;
        Integer state = (Integer) this.sortStates.get(new Integer(column));
        if (k != 0 || state != null) {
            // Any stored state other than STATE_ASCENDING, in practice STATE_DESCENDING, selects
            // the descending label with SortIcon(1).
            if (state == STATE_ASCENDING) {
                label = this.ascendingLabel;
            } else {
                label = this.descendingLabel;
            }
        }

        // A null header value is shown as an empty string while controlFlag is zero.
        String strval = k == 0 && value == null ? "" : value.toString();
        label.setText(strval);
        if (k == 0) {
            if (this.settings != null) {
                // With settings present, the alignment from settings is applied to this label,
                // while the text was set on the chosen label.
                this.setHorizontalAlignment(this.settings.getTextAlignment());
            } else {
                this.applyAlignment(table, column, label);
            }
        } else {
            this.applyAlignment(table, column, label);
        }

        return label;
    }

    /**
     * Trace: toggling column 2 gives {2: ASCENDING}, toggling 2 again gives {2: DESCENDING}, then
     * toggling 0 gives {0: ASCENDING} and column 2 loses its state; a negative index changes
     * nothing.
     */
    public void toggleSortState(int columnIndex) {
        int be = AppletResources.controlFlag;
        if (columnIndex >= 0) {
            Integer newState = null;
            Integer currentState = (Integer) this.sortStates.get(new Integer(columnIndex));
            // With a nonzero controlFlag the current state is kept unchanged, though all other
            // columns are still cleared.
            if (be != 0 || currentState != null) {
                if (be != 0) {
                    newState = currentState;
                } else if (currentState == STATE_ASCENDING) {
                    newState = new Integer(STATE_DESCENDING);
                } else {
                    newState = new Integer(STATE_ASCENDING);
                }
            } else {
                newState = new Integer(STATE_ASCENDING);
            }

            // Clearing before the put keeps only one sorted column, so its header alone shows an
            // arrow.
            this.sortStates.clear();
            this.sortStates.put(new Integer(columnIndex), newState);
        }
    }

    /**
     * With controlFlag zero, columns 0 and 1 align LEFT, column 2 RIGHT, and any later column
     * CENTER; a nonzero flag gives CENTER everywhere.
     */
    private void applyAlignment(JTable table, int column, JLabel label) {
        int be = AppletResources.controlFlag;
        if (be != 0 || column != 0) {
            if (be != 0 || column != 1) {
                if (be != 0 || column != 2) {
                    label.setHorizontalAlignment(CENTER);
                } else {
                    label.setHorizontalAlignment(RIGHT);
                }
            } else {
                label.setHorizontalAlignment(LEFT);
            }
        } else {
            label.setHorizontalAlignment(LEFT);
        }

    }
}
