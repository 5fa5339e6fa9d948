/*
 * Mouse listener for the transfer table. A popup-trigger press or release selects the row under
 * the pointer and shows a TransferMenu bound to that row's task. A double click selects the row,
 * binds the menu to its task and calls finish on that task. A nonzero TransferTask.guard skips the
 * trigger, click-count and negative-row checks.
 */
package com.elrorio.ftpapplet.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

public class ModelTableMouseAdapter extends MouseAdapter
{
    private final JTable table;
    private ItemTableModel model;
    private TransferMenu popupMenu;

    public ModelTableMouseAdapter( JTable table, ItemTableModel model, TransferMenu popupMenu )
    {
        this.table = table;
        this.model = model;
        this.popupMenu = popupMenu;
    }

    @Override
    public void mouseReleased( MouseEvent e )
    {
        handlePopupTrigger( e );
    }

    @Override
    public void mousePressed( MouseEvent e )
    {
        handlePopupTrigger( e );
    }

    /**
     * Press and release both route here because platforms differ in which of the two reports
     * isPopupTrigger.
     */
    private void handlePopupTrigger( MouseEvent e )
    {
        int guard = TransferTask.guard;
        // holds the trigger flag until the row has been looked up
        int row = e.isPopupTrigger() ? 1 : 0;
        if ( guard == 0 ) {
            if ( row == 0 ) {
                return;
            }
            row = table.rowAtPoint( e.getPoint() );
        }
        int col = table.columnAtPoint( e.getPoint() );
        // With guard 0, index first tests the row, then takes the column, so both must be
        // non-negative; rowAtPoint and columnAtPoint return -1 outside the table.
        int index = row;
        if ( guard == 0 ) {
            if ( index < 0 ) {
                return;
            }
            index = col;
        }
        if ( index >= 0 ) {
            table.clearSelection();
            // The row under the pointer becomes the only selection before the menu opens.
            table.setRowSelectionInterval( row, row );

            popupMenu.getActionMap();

            // The view row index goes straight to getItem as a model index.
            TransferEntry entry = model.getItem( row );
            popupMenu.setTask( entry.getTask() );
            popupMenu.show( e.getComponent(), e.getX(), e.getY() );
        }
    }

    @Override
    public void mouseClicked( MouseEvent e )
    {
        int guard = TransferTask.guard;
        // holds the click count until the row has been looked up
        int row = e.getClickCount();
        if ( guard == 0 ) {
            // Only double clicks act; other click counts return at once.
            if ( row != 2 ) {
                return;
            }
            row = table.rowAtPoint( e.getPoint() );
        }
        final int col = table.columnAtPoint( e.getPoint() );
        int index = row;
        if ( guard == 0 ) {
            if ( index < 0 ) {
                return;
            }
            index = col;
        }
        if ( index >= 0 ) {
            table.clearSelection();
            table.setRowSelectionInterval( row, row );

            final TransferEntry item = model.getItem( row );
            TransferTask task = item.getTask();
            popupMenu.setTask( task );
            // The menu is bound to the task before finish runs, as in the popup path.
            task.finish();
        }
    }

}
