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
            return (this.autoResizeMode & 1) != 0;
        }

        if (this.autoResizeMode != 0) {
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
        TableColumn tc = FileBrowserPanel.tableOf(this.panel).getColumnModel().getColumn(column);
        Object identifier = tc.getIdentifier();
        if (be == 0 && identifier == null) {
            return super.getCellRenderer(row, column);
        }

        boolean b = identifier.toString().equals(FileBrowserPanel.secondTitleOf(this.panel));
        if (be == 0) {
            if (b) {
                return FileBrowserPanel.actionBarOf(this.panel);
            }

            b = identifier.toString().equals(FileBrowserPanel.firstTitleOf(this.panel));
            if (b) {
                return FileBrowserPanel.dragHandlerOf(this.panel);
            }

            b = identifier.toString().equals(FileBrowserPanel.thirdTitleOf(this.panel));
        }

        return b ? FileBrowserPanel.dropHandlerOf(this.panel) : super.getCellRenderer(row, column);
    }
}
