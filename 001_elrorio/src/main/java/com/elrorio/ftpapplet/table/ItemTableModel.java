/*
 * Holds the transfer list as TransferEntry rows and exposes them to a JTable. Every column returns
 * the whole entry, and the cell renderer picks what to show. Worker callbacks (progress, status,
 * completion, failure, log lines) locate rows by FileInfo key through findItemByKey. They then
 * update the task and fire a full table change. Ending a transfer removes its row and passes it to
 * addItem on the ItemTableModel behind the window's table. Column headers are read from settings
 * once, in the constructor. Many loops and branches take a different path when the shared static
 * TransferTask.guard is nonzero; a construction while RuntimeState.flagged is set raises it.
 */
package com.elrorio.ftpapplet.table;

import com.elrorio.common.RuntimeState;
import com.elrorio.ftpapplet.FtpAppletController;
import com.elrorio.ftpapplet.PropertyLoader;
import com.elrorio.ftpapplet.TransferProgressModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.Predicate;

import javax.swing.table.AbstractTableModel;

public class ItemTableModel extends AbstractTableModel implements StatusListener
{
    //  General Fields/Constants
    private String[] columnNames = null;
    /**
     * Row store; a row index is the position in this list, so getItem, getValueAt and iteration
     * share one order.
     */
    private EntryList entries = null;

    //  Internal references
    private FtpAppletController controller = null;
    /**
     * Taken once from the controller and used only to read header texts.
     */
    private PropertyLoader settings = null;

    //  Sub-Elements
    private ProgressCellRenderer tableRenderer = null;
    /**
     * View whose table model receives rows that leave this model through removeItem.
     */
    private TransferView window = null;
    /**
     * Collects lines passed to log(), exposed through getLog.
     */
    private final TextAreaPrintStream log = new TextAreaPrintStream();
    /**
     * Four settings keys for the column headers, filled by the static block.
     */
    private static final String[] strings;
    
    
    public ItemTableModel( FtpAppletController controller, TransferView window )
    {
        super();
        // Reads the shared guard before any change, so the increment below adds one to its value
        // at construction time.
        int guard = TransferTask.guard;

        this.controller = controller;

        // load settings
        this.settings = controller.getSettings();

        // create table headers and cache entries
        String[] keys = new String[]{
            ItemTableModel.strings[3],
            ItemTableModel.strings[1],
            ItemTableModel.strings[0],
            ItemTableModel.strings[2]
        };
        // Header texts come from keys strings[3], [1], [0], [2] in that order, and that order
        // becomes the column order.
        String[] tableHeaderTexts = new String[4 ];
        for ( int i = 0; i < 4; i++ ) {
            tableHeaderTexts[i] = settings.getValue( keys[i] );
        }
        this.columnNames = tableHeaderTexts;
        this.entries = new EntryList();

        // create sub elements
        this.tableRenderer = new ProgressCellRenderer( this );
        this.window = window;

        // raise the guard when the runtime flag is set
        if ( RuntimeState.flagged ) {
            guard++;
            TransferTask.guard = guard;
        }
    }

    public ProgressCellRenderer getRenderer()
    {
        return tableRenderer;
    }

    public FtpAppletController getController()
    {
        return controller;
    }

    public Iterator<TransferEntry> rowIterator()
    {
        return entries.iterator();
    }

    public TransferEntry getItem( int index )
    {
        return entries.get( index );
    }

    /**
     * With guard 0, brings every visible progress counter to front; with a nonzero guard, the
     * first row's counter is brought to front regardless of visibility and the loop stops.
     */
    public void bringWindowsToFront()
    {
        int guard = TransferTask.guard;
        for ( Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
            TransferEntry item = (TransferEntry) iterator.next();
            TransferTask task = item.getTask();
            TransferProgressModel window = task.getCounter();
            if ( guard == 0 ) {
                if ( window.isVisible() ) {
                    window = task.getCounter();
                    window.toFront();
                }
            } else {
                window.toFront();
            }
            if ( guard != 0 ) {
                break;
            }
        }
    }

    /**
     * Resets and then updates each row's progress counter; a nonzero guard limits this to the
     * first row.
     */
    public void reloadWindows()
    {
        int guard = TransferTask.guard;
        for ( Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
            TransferEntry item = (TransferEntry) iterator.next();
            TransferTask task = item.getTask();
            task.getCounter().reset();
            task.getCounter().update();
            if ( guard != 0 ) {
                break;
            }
        }
    }

    /**
     * With guard 0, stopped tasks are skipped. Tasks with an abort request are cancelled, and
     * every row is marked dirty. The rest are set stopped, and their counters are reset, updated
     * and completed. With a nonzero guard, only the first row is handled: it is cancelled if
     * already stopped, then set stopped with its counter completed in either case.
     */
    public void refreshItems()
    {
        int guard = TransferTask.guard;
        for ( Iterator iterator = rowIterator();
              iterator.hasNext(); ) {
            TransferEntry item = (TransferEntry) iterator.next();
            TransferTask task = item.getTask();
            boolean flag = task.isStopped();
            if ( guard == 0 ) {
                if ( flag ) {
                    continue;
                }
                flag = task.isAbortRequested();
            }
            if ( flag ) {
                task.cancel();
                markAllDirty();
                if ( guard == 0 ) {
                    continue;
                }
            }
            task.setStopped( true );
            TransferProgressModel counter = task.getCounter();
            counter.reset();
            counter.update();
            counter.complete();
            if ( guard != 0 ) {
                break;
            }
        }
    }

    /**
     * Sets the dirty flag on each row's task, or on the first only under a nonzero guard.
     */
    private void markAllDirty()
    {
        int guard = TransferTask.guard;
        for ( Iterator rowIterator = rowIterator(); rowIterator.hasNext(); ) {
            ( (TransferEntry) rowIterator.next() ).getTask().dirty = true;
            if ( guard != 0 ) {
                break;
            }
        }
    }

    /**
     * Order matters: refreshItems must stop tasks and complete counters while the rows still
     * exist; the entries and renderer state are cleared afterwards, then the table redraws.
     */
    public void reset()
    {
        refreshItems();
        entries.clear();
        tableRenderer.clearEntries();
        fireTableDataChanged();
    }

    /**
     * With guard 0, an unknown key returns without firing a change; a known row's status text goes
     * to the renderer registry.
     */
    public void setItemStatus( FileInfo key, String status )
    {
        TransferEntry oldItem = findItemByKey( key );
        if ( TransferTask.guard == 0 ) {
            if ( oldItem == null ) {
                return;
            }
            tableRenderer.getRegistry().setStatusText( oldItem, status );
        }

        fireTableDataChanged();
    }

    public TransferResult getItemByName( String name )
    {
        // Probe key with position -1 and the given name, compared through findItem's isSameFile;
        // TransferResult receives null when no row matches.
        FileInfo key = new FileInfo( -1L, name );
        TransferEntry item = findItem( key );

        return new TransferResult(  item );
    }

    /**
     * Keys the entry by its position and task path. With guard 0, a new key appends the row to
     * entries and the renderer and reports added=true. For an existing key, the stored task is
     * restarted if stopped and added is false. The result carries the passed item, not the stored
     * one.
     */
    public AddResult addItem(TransferEntry item)
    {
        int guard = TransferTask.guard;
        FileInfo key = new FileInfo(
                item.getPosition(), item.getTask().getPath());

        boolean added = false;
        TransferEntry oldItem = findItem( key );
        if ( guard == 0 )
        {
            if ( oldItem == null )
            {
                entries.add( item );
                tableRenderer.addEntry( item );
                fireTableDataChanged();
                added = true;
                return new AddResult( added, item );
            }
        }
        boolean stopped = oldItem.getTask().isStopped();
        if ( guard == 0 )
        {
            if ( stopped )
            {
                oldItem.getTask().start();
            }
            stopped = false;
        }
        added = stopped;

        return new AddResult( added, item );
    }

    public RemoveResult removeItemByKey(FileInfo key)
    {
        TransferEntry oldItem = findItemByKey( key );
        // With guard 0, an unknown key reports false with a null entry; a found row is removed
        // through removeItem and reported true.
        if ( TransferTask.guard == 0 )
        {
            if ( oldItem == null )
            {
                return new RemoveResult( false, oldItem );
            }
            removeItem( oldItem );
        }

        return new RemoveResult( true, oldItem );
    }

    /**
     * Unregisters the row from the renderer registry and drops it from entries, then fires a
     * change. It then deactivates the row's progress counter and hands the entry to the window
     * table's model through addItem, where that model's key rules apply.
     */
    public void removeItem(TransferEntry item) {
        tableRenderer.getRegistry().unregister( item );
        entries.remove( item );

        fireTableDataChanged();

        item.getTask().getCounter().setActive( false );

        ItemTableModel tableModel = (ItemTableModel) window.getTable().getModel();
        tableModel.addItem( item );
    }

    /** Drops the rows marked selected. */
    public void removeSelected()
    {
        removeWhere( TransferEntry::isSelected );
    }

    /** Drops the rows whose transfers have ended. */
    public void clearFinished()
    {
        removeWhere( item -> item.getTask().isStopped() || item.getTask().isComplete() );
    }

    /**
     * Iterates a copy so removing from entries mid-loop cannot disturb the loop. Unlike
     * removeItem, matched rows are not moved to the window and their counters stay active. One
     * change event is fired even when nothing matched.
     */
    private void removeWhere( Predicate<TransferEntry> test )
    {
        for ( TransferEntry item : new ArrayList<TransferEntry>( entries ) ) {
            if ( test.test( item ) ) {
                tableRenderer.getRegistry().unregister( item );
                entries.remove( item );
            }
        }
        fireTableDataChanged();
    }

    //  What the transfer workers report
    public void log( String message )
    {
        log.println( message );
    }

    /** The lines the transfer workers logged. */
    public TextAreaPrintStream getLog()
    {
        return log;
    }

    public void setProgress( ProgressSnapshot snapshot )
    {
        applyUpdate( snapshot );
    }

    public void setStatus( FileInfo key, String status )
    {
        setItemStatus( key, status );
    }

    public void setCompleted( FileInfo key )
    {
        endItem( key, true );
    }

    /**
     * failed=true records complete=false; either way the row ends and moves.
     */
    public void setFailed( FileInfo key, boolean failed )
    {
        endItem( key, !failed );
    }

    // the transfer ended: its row moves to the view of finished transfers
    private void endItem( FileInfo key, boolean complete )
    {
        // An unknown key does nothing; otherwise the completion flag and stopped are set before
        // removeItem moves the row.
        TransferEntry item = findItemByKey( key );
        if ( item != null ) {
            item.getTask().setComplete( complete );
            item.getTask().stopped = true;
            removeItem( item );
        }
    }

    //  Internal item searchers
    public TransferEntry findItem(FileInfo key)
    {
        // Linear scan comparing with isSameFile; a nonzero guard limits it to the first row.
        int guard = TransferTask.guard;
        for ( Iterator iter = entries.iterator();
              iter.hasNext(); ) {
            TransferEntry element = (TransferEntry) iter.next();
            if ( key.isSameFile( element ))
            {
                return element;
            }
            if ( guard != 0 )
            {
                break;
            }
        }

        return null;
    }

    public TransferEntry findItemByKey(FileInfo key)
    {
        // Same scan as findItem but compares with isSmallerSameFile; status, removal, completion
        // and progress updates all find rows through this one.
        int guard = TransferTask.guard;
        for ( Iterator iter = entries.iterator();
              iter.hasNext();) {
            TransferEntry element = (TransferEntry) iter.next();
            if ( key.isSmallerSameFile( element ))
            {
                return element;
            }
            if ( guard != 0 )
            {
                break;
            }
        }

        return null;
    }

    public void applyUpdate(ProgressSnapshot snapshot)
    {
        int guard = TransferTask.guard;
        FileInfo key = snapshot.getFileInfo();
        TransferEntry item = findItemByKey( key );
        if ( guard == 0 && item == null )
        {
            return;
        }

        // Copies percent, total and done into the task on every update.
        TransferTask task = item.getTask();
        TransferProgressModel progress = null;

        task.setProgress( snapshot.getPercent() );
        task.setTotal( snapshot.getTotal() );
        task.setTransferred( snapshot.getDone() );

        // The first update for a row that is not yet selected marks it selected and activates its
        // counter, so later updates only refresh figures; under a nonzero guard this happens on
        // every call.
        if ( guard != 0 || item.isSelected() == false )
        {
            item.setSelected( true );
            progress = task.getCounter();
            progress.activate();
        }
        fireTableDataChanged();
    }

    @Override
    public String getColumnName( int col )
    {
        return columnNames[col];
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }

    public int getRowCount()
    {
        return entries.size();
    }

    /**
     * Every column returns the whole entry for the renderer to interpret; rows past the count
     * yield null.
     */
    public Object getValueAt( int row, int col )
    {
        if ( row < getRowCount() )
        {
            return getItem( row );
        }

        return null;
    }

   static {
      // Runs once at class load; the four keys feed the constructor's header lookup.
      String[] values = new String[4];
      values[0] = decode( "" );
      values[1] = decode( "" );
      values[2] = decode( "" );
      values[3] = decode( "" );
      strings = values;
   }

   /**
    * Same XOR scheme as the renderer's decode, but key() cycles through a different five-value
    * sequence.
    */
   private static String decode( String encoded ) {
      char[] chars = encoded.toCharArray();
      for ( int i = 0; i < chars.length; i++ ) {
         chars[i] = (char) ( chars[i] ^ key( i ) );
      }
      return new String( chars ).intern();
   }

   private static int key( int index ) {
      switch( index % 5 ) {
      case 0:
         return 33;
      case 1:
         return 32;
      case 2:
         return 31;
      case 3:
         return 93;
      default:
         return 119;
      }
   }
}
