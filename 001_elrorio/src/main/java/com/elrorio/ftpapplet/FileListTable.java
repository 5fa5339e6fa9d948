/*
 * Swing table for the file browser, with rendering rules that depend on its FileBrowserPanel.
 * Width tracking lets the table fill a viewport wider than its preferred size while keeping
 * horizontal scrolling when it is narrower. Cell renderers are chosen per column by comparing the
 * column identifier with the panel's size, name and date titles.
 */
package com.elrorio.ftpapplet;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

class FileListTable extends JTable {
    final FileBrowserPanel panel;

    FileListTable(FileBrowserPanel panel, TableModel model) {
        super(model);
        this.panel = panel;
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        int be = AppletResources.controlFlag;
        boolean b = false;
        if (be != 0) {
            // With a nonzero controlFlag the answer is only a bit test on autoResizeMode and
            // ignores the viewport.
            return (this.autoResizeMode & 1) != 0;
        }

        // Tracking holds only when resizing is on, the parent is a JViewport and that viewport is
        // wider than the preferred width: viewport 600 and preferred 450 gives true, so columns
        // stretch; 400 against 450 gives false, so the table keeps 450 and scrolls.
        if (this.autoResizeMode != AUTO_RESIZE_OFF) {
            b = this.getParent() instanceof JViewport;
            if (b) {
                b = ((JViewport) this.getParent()).getWidth() > this.getPreferredSize().width;
            }
        }

        return b;
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        int be = AppletResources.controlFlag;
        // The column is looked up in the panel's table, not in this instance, so both must share
        // the same column order for the renderer to match the column.
        TableColumn tc = this.panel.table.getColumnModel().getColumn(column);
        Object identifier = tc.getIdentifier();
        // Columns without an identifier fall back to JTable's default renderer before any toString
        // call is made on the identifier.
        if (be == 0 && identifier == null) {
            return super.getCellRenderer(row, column);
        }

        // Titles are compared as strings in the order size, name, date; a column whose identifier
        // matches none of them gets the default renderer.
        boolean b = identifier.toString().equals(this.panel.sizeTitle);
        if (be == 0) {
            if (b) {
                return this.panel.sizeRenderer;
            }

            b = identifier.toString().equals(this.panel.nameTitle);
            if (b) {
                return this.panel.nameRenderer;
            }

            b = identifier.toString().equals(this.panel.dateTitle);
        }

        return b ? this.panel.dateRenderer : super.getCellRenderer(row, column);
    }
}
