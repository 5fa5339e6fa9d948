/*
 * Renders each cell of the transfer table from the TransferEntry that ItemTableModel returns for
 * every column. The renderer chooses what to draw by comparing the column's header text with
 * settings values looked up under keys in the static strings array. The file and counter columns
 * get new text labels and the icon column gets an icon label. The progress column formats figures
 * from the task's TransferProgressModel and caches the result on the task for later repaints. When
 * TransferTask.guard is nonzero, the guarded column checks are skipped and only the file-column
 * comparison decides whether the progress branch runs.
 */
package com.elrorio.ftpapplet.table;

import com.elrorio.ftpapplet.PropertyLoader;
import com.elrorio.ftpapplet.TransferProgressInfo;
import com.elrorio.ftpapplet.TransferProgressModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class ItemTableCellRenderer extends DefaultTableCellRenderer {
    private ItemTableModel model = null;
    /**
     * Seven values filled once by the static block and shared by all instances: indexes 3 to 6 are
     * settings keys for the icon, counter, file and progress headers, and 0 to 2 are text pieces
     * used by the progress column.
     */
    private static final String[] strings;

    public ItemTableCellRenderer(ItemTableModel model) {
        this.model = model;
    }

    public ItemTableModel getModel() {
        return model;
    }

    /**
     * Builds the same centered, top-aligned, space-prefixed path label as the file column, but
     * always black with no selection colour; the rendering method below builds its own labels
     * instead of calling this.
     */
    public JComponent createLabel( TransferTask task ) {
        JLabel row = new JLabel();
        row.setHorizontalAlignment( SwingConstants.CENTER );
        row.setVerticalAlignment( SwingConstants.TOP );
        row.setText( " " + task.getPath() );
        row.setForeground( Color.BLACK );
        return row;
    }

    @Override
    public Component getTableCellRendererComponent( JTable table,
                                                    Object value,
                                                    boolean isSelected,
                                                    boolean hasFocus,
                                                    int row,
                                                    int column ) {
        if ( TransferTask.guard == 0 ) {
            // With guard 0, an empty cell is drawn as this default renderer itself.
            if ( value == null )
                return this;

        }
        TransferEntry item = (TransferEntry) value;
        TransferTask task = item.getTask();

        String FILE_COLUMN = strings[5];
        String COUNTER_COLUMN = strings[4];
        String PROGRESS_COLUMN = strings[6];
        String ICON_COLUMN = strings[3];
        // Columns are identified by header text, not index, so a header only gets special drawing
        // when it equals the settings value for the matching key.
        String columnName = table.getColumnName( column );
        PropertyLoader settings = model.getController().getSettings();
        // matches is reused along a chain: each guarded block replaces it with the next column's
        // comparison, testing file, then icon, then counter, then progress.
        boolean matches = columnName.equals( settings.getValue( FILE_COLUMN ) );
        if ( TransferTask.guard == 0 ) {
            if ( matches ) {
                JLabel label = new JLabel();
                label.setHorizontalAlignment( SwingConstants.CENTER );
                label.setVerticalAlignment( SwingConstants.TOP );
                label.setText( " " + task.getPath() );
                // Selected rows draw their text blue, others black.
                if ( isSelected ) {
                    label.setForeground( Color.BLUE );
                } else {
                    label.setForeground( Color.BLACK );
                }
                return label;
            }
            matches = columnName.equals( settings.getValue( ICON_COLUMN ) );
        }

        if ( TransferTask.guard == 0 ) {
            if ( matches ) {
                JLabel label = new JLabel( task.getIcon() );
                return label;
            }
            matches = columnName.equals( settings.getValue( COUNTER_COLUMN ) );
        }

        if ( TransferTask.guard == 0 ) {
            if ( matches ) {
                JLabel label = new JLabel();
                label.setHorizontalAlignment( SwingConstants.CENTER );
                label.setVerticalAlignment( SwingConstants.TOP );
                // The counter column shows the entry's position, space-prefixed like the path.
                label.setText( " " + task.getEntry().getPosition() );
                if ( isSelected ) {
                    label.setForeground( Color.BLUE );
                } else {
                    label.setForeground( Color.BLACK );
                }
                return label;
            }
            matches = columnName.equals( settings.getValue( PROGRESS_COLUMN ) );
        }

        if ( matches ) {
            TransferProgressModel progress = task.getCounter();
            JLabel label = new JLabel();
            label.setHorizontalAlignment( SwingConstants.CENTER );
            if ( TransferTask.guard == 0 ) {
                label.setVerticalAlignment( SwingConstants.TOP );
                // isEnabled works as a one-shot refresh flag: the label is rebuilt once, then
                // setEnabled(false) makes later paints fall through to the cached task text.
                if ( task.isEnabled() ) {
                    // An indeterminate progress bar shows the fixed text strings[2] instead of
                    // figures.
                    if ( progress.getProgressBar().isIndeterminate() ) {
                        label.setText( strings[2] );
                        task.setEnabled( false );
                    } else {
                        TransferProgressInfo info = progress.getInfo( task.getProgressPercent() );
                        // Text is cached only when the transferred figure is non-empty; otherwise
                        // this paint returns a blank label and the task keeps its earlier cached
                        // text.
                        if ( info.getTransferred().length() > 0 ) {
                            // Label text is transferred, strings[1], total, strings[0], remaining,
                            // joined in that order.
                            label.setText( info.getTransferred() + strings[1] + info.getTotal() + strings[0] + info.getRemaining() + "" );
                            task.setText( label.getText() );
                        }
                        task.setEnabled( false );
                    }
                    return label;
                }
            }
            // Reached when the refresh flag is off or the guard is nonzero: shows whatever text
            // the task last cached.
            label.setText( task.getText() );
            return label;
        }

        // Headers that match none of the configured texts fall back to the default renderer.
        return this;
    }

    static {
        // Runs once at class load, so every renderer shares the same array.
        String[] values = new String[7];
        values[0] = decode( "" );
        values[1] = decode( "" );
        values[2] = decode( "" );
        values[3] = decode( "" );
        values[4] = decode( "" );
        values[5] = decode( "" );
        values[6] = decode( "" );
        strings = values;
    }

    /**
     * XORs each character with key(i), which cycles through five values by index modulo 5, and
     * interns the result.
     */
    private static String decode( String encoded ) {
        char[] chars = encoded.toCharArray();
        for ( int i = 0; i < chars.length; i++ ) {
            chars[i] = (char) ( chars[i] ^ key( i ) );
        }
        return new String( chars ).intern();
    }

    private static int key( int index ) {
        switch ( index % 5 ) {
            case 0:
                return 6;
            case 1:
                return 63;
            case 2:
                return 115;
            case 3:
                return 2;
            default:
                return 111;
        }
    }
}
