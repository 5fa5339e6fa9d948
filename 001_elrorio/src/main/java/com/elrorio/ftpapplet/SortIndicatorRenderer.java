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
    Hashtable sortStates = new Hashtable();
    JLabel descendingIcon;
    JLabel ascendingIcon;
    AppletResources settings;

    public SortIndicatorRenderer() {
        this.setHorizontalTextPosition(LEFT);
        this.setBorder(new BevelBorder(BevelBorder.RAISED));
        EtchedBorder etched = new EtchedBorder(EtchedBorder.LOWERED);
        this.descendingIcon = new JLabel();
        this.descendingIcon.setBorder(etched);
        this.descendingIcon.setHorizontalTextPosition(LEFT);
        this.descendingIcon.setIcon(new SortIcon(1));
        this.ascendingIcon = new JLabel();
        this.ascendingIcon.setBorder(etched);
        this.ascendingIcon.setHorizontalTextPosition(LEFT);
        this.ascendingIcon.setIcon(new SortIcon(0));
    }

    public SortIndicatorRenderer(AppletResources resources) {
        this.setHorizontalTextPosition(LEFT);
        this.setBorder(new BevelBorder(BevelBorder.RAISED));
        EtchedBorder etched = new EtchedBorder(EtchedBorder.LOWERED);
        this.descendingIcon = new JLabel();
        this.descendingIcon.setBorder(etched);
        this.descendingIcon.setHorizontalTextPosition(LEFT);
        this.descendingIcon.setIcon(new SortIcon(1));
        this.ascendingIcon = new JLabel();
        this.ascendingIcon.setBorder(etched);
        this.ascendingIcon.setHorizontalTextPosition(LEFT);
        this.ascendingIcon.setIcon(new SortIcon(0));
        this.settings = resources;
    }

    @Override
    public Component getTableCellRendererComponent(JTable jtable, Object obj, boolean flag, boolean flag1, int i, int j) {
        int k = AppletResources.controlFlag;
        // Unsorted columns are rendered by this label itself
        JLabel icon = this;
        Integer state = (Integer) this.sortStates.get(new Integer(j));
        if (k != 0 || state != null) {
            if (state == STATE_ASCENDING) {
                icon = this.ascendingIcon;
            } else {
                icon = this.descendingIcon;
            }
        }

        String strval = k == 0 && obj == null ? "" : obj.toString();
        icon.setText(strval);
        if (k == 0) {
            if (this.settings != null) {
                this.setHorizontalAlignment(this.settings.getTextAlignment());
            } else {
                this.applyAlignment(jtable, j, icon);
            }
        } else {
            this.applyAlignment(jtable, j, icon);
        }

        return icon;
    }

    public void toggleSortState(int columnIndex) {
        int be = AppletResources.controlFlag;
        if (columnIndex >= 0) {
            Integer newState = null;
            Integer currentState = (Integer) this.sortStates.get(new Integer(columnIndex));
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

            this.sortStates.clear();
            this.sortStates.put(new Integer(columnIndex), newState);
        }
    }

    private void applyAlignment(JTable jtable, int i, Object obj) {
        int be = AppletResources.controlFlag;
        if (be != 0 || i != 0) {
            if (be != 0 || i != 1) {
                if (be != 0 || i != 2) {
                    ((JLabel) obj).setHorizontalAlignment(CENTER);
                } else {
                    ((JLabel) obj).setHorizontalAlignment(RIGHT);
                }
            } else {
                ((JLabel) obj).setHorizontalAlignment(LEFT);
            }
        } else {
            ((JLabel) obj).setHorizontalAlignment(LEFT);
        }

    }
}
