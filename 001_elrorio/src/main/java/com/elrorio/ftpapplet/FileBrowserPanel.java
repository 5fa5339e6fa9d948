/*
 * Shows one local folder in a four-column table whose model reads directly from the rows vector.
 * setDirectory records the folder and starts a FileListingThread, whose results come back through
 * setRows on the Swing thread. A row with index 0 stands for the parent folder: sorting keeps it
 * on top, counts and selections leave it out, and it is drawn as "..". Header clicks sort, while a
 * double-click or Enter opens an entry. Rename, new folder and delete work on the file system
 * directly, report failures in a dialog and then list the folder again.
 */
package com.elrorio.ftpapplet;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.stream.Stream;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * The local file browser: the folder's entries in a table (icon, name, size, date),
 * sorted by a click on a column header, with the folder's popup menu.
 */
public class FileBrowserPanel extends JPanel {
    /**
     * Model column indexes. The icon column cannot be sorted and holds Icon values.
     */
    static final int ICON_COLUMN = 0, NAME_COLUMN = 1, SIZE_COLUMN = 2, DATE_COLUMN = 3;

    protected final FtpAppletController controller;
    protected final PropertyLoader properties;
    /**
     * True only when a subclass passes it. It stops typed paths from being taken here and chooses
     * which status bar gets the counts.
     */
    private final boolean remote;
    final String nameTitle;
    final String sizeTitle;
    final String dateTitle;
    private final JTextField pathField = new JTextField();
    private final EntryModel model = new EntryModel();
    final FileListTable table;
    private final SortIndicatorRenderer headerRenderer = new SortIndicatorRenderer();
    final TableCellRenderer nameRenderer = new NameRenderer();
    final TableCellRenderer sizeRenderer = new SizeRenderer();
    final TableCellRenderer dateRenderer = new DateRenderer();
    /**
     * setRows replaces it on the Swing thread and sortRows reorders it in place. The model, the
     * counts and the selection lookups all read it.
     */
    private Vector<FileEntry> rows = new Vector<>();
    /**
     * -1 means no column has been chosen yet; setRows sorts only when a column above the icon
     * column has been chosen.
     */
    private int sortColumn = -1;
    private boolean descending;
    private File directory;
    /**
     * Created on first use by getPopupMenu.
     */
    private ContextMenu popupMenu;

    public FileBrowserPanel(FtpAppletController controller, PropertyLoader properties) {
        this(controller, properties, false);
    }

    protected FileBrowserPanel(FtpAppletController controller, PropertyLoader properties, boolean remote) {
        super(new BorderLayout());
        this.controller = controller;
        this.properties = properties;
        this.remote = remote;
        nameTitle = controller.getLocalizedString("Name");
        sizeTitle = controller.getLocalizedString("Size");
        dateTitle = controller.getLocalizedString("Modified");
        table = new FileListTable(this, model);
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setShowGrid(false);
        table.getColumnModel().getColumn(ICON_COLUMN).setMaxWidth(24);
        for (int i = 0; i < model.getColumnCount(); i++)
            table.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The view index is converted to the model index, so a moved column still sorts
                // its own data. A click outside any column gives -1 and is ignored, as is a click
                // on the icon column.
                int column = table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint()));
                if (column > ICON_COLUMN && controller.isAllowSort()) sortBy(column);
            }
        });
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) openSelected();
            }

            @Override
            public void mousePressed(MouseEvent e) {
                // The popup is checked on both press and release, because platforms differ in
                // which of the two is the popup trigger.
                showPopup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }
        });
        table.addKeyListener(new EnterKeyListener(this));
        setBackground(controller.getBackgroundColor());
        pathField.addActionListener(e -> {
            File typed = new File(pathField.getText().trim());
            // A typed path is used only in a local browser, only when it names an existing folder,
            // and only when the controller allows changing folders. Otherwise Enter changes
            // nothing and the field keeps the typed text.
            if (!remote && typed.isDirectory() && controller.isAllowChangeDirectory()) setDirectory(typed);
        });
        add(pathField, BorderLayout.NORTH);
        JScrollPane scroll = new JScrollPane(table);
        scroll.getViewport().setBackground(controller.getBackgroundColor());
        add(scroll, BorderLayout.CENTER);
        // Registers with the controller last, once the panel is fully built.
        controller.setBrowser(this);
    }

    private void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger()) return;
        int row = table.rowAtPoint(e.getPoint());
        // Right-clicking a row that is not selected selects just that row, so the menu acts on it.
        // Right-clicking inside a selection keeps the selection, and a click below the rows still
        // shows the menu.
        if (row >= 0 && !table.isRowSelected(row)) table.setRowSelectionInterval(row, row);
        getPopupMenu().show(table, e.getX(), e.getY());
    }

    public boolean isRemote() {
        return remote;
    }

    /** The folder's popup menu, made on first use. */
    public ContextMenu getPopupMenu() {
        // The menu receives the path field's text as it stands at first use.
        if (popupMenu == null) popupMenu = new ContextMenu(pathField.getText(), properties, controller, remote);
        return popupMenu;
    }

    /** The field showing the folder's path; Enter in it shows the folder typed. */
    public JTextField getPathField() {
        return pathField;
    }

    public File getDirectory() {
        return directory;
    }

    /** Shows a folder: its entries are listed on a {@link FileListingThread}. */
    public void setDirectory(File directory) {
        this.directory = directory;
        // The absolute path is shown, so a relative folder appears in full.
        pathField.setText(directory.getAbsolutePath());
        refresh();
    }

    public void refresh() {
        // With no folder yet this does nothing. Each call starts its own listing thread, which
        // reports back through setRows.
        if (directory != null) new FileListingThread(controller, this).start();
    }

    /** Takes the texts again after a language change and lists the folder again. */
    public void reload() {
        if (popupMenu != null) popupMenu.updateTexts();
        table.getTableHeader().repaint();
        refresh();
    }

    /** Shows the listed entries (parent row first), keeps the chosen sort and updates the status bar. */
    public void setRows(Vector<FileEntry> entries) {
        Runnable update = () -> {
            // The rows are copied, so later changes to the vector the lister passed do not reach
            // the table.
            rows = new Vector<>(entries);
            // -1 keeps the order the lister produced.
            if (sortColumn > 0) sortRows();
            model.fireTableDataChanged();
            FileStatusBar bar = controller.getStatusBar(remote);
            // The status bar may be absent. Folders are counted first, then files, and the parent
            // row is left out of both.
            if (bar != null) bar.setCounts(count(true), count(false));
        };
        // Runs at once on the Swing thread and is queued otherwise, so the rows and the model only
        // ever change there.
        if (SwingUtilities.isEventDispatchThread()) update.run();
        else SwingUtilities.invokeLater(update);
    }

    /** Empties the browser. */
    public void clear() {
        setRows(new Vector<>());
    }

    private int count(boolean folders) {
        int n = 0;
        for (FileEntry e : rows)
            if (e.getIndex() > 0 && e.isDirectory() == folders) n++;
        return n;
    }

    public List<FileEntry> getRows() {
        // Returns a copy, so the caller cannot reorder the table's rows.
        return new ArrayList<>(rows);
    }

    /** Sorts by a column; a second click on the same column reverses the order. Folders stay above files. */
    public void sortBy(int column) {
        // For example, a first click on Size sorts ascending and a second click sorts descending.
        // A following click on Name sorts ascending again, because the column has changed.
        descending = column == sortColumn && !descending;
        sortColumn = column;
        headerRenderer.toggleSortState(column);
        sortRows();
        model.fireTableDataChanged();
        table.getTableHeader().repaint();
    }

    private void sortRows() {
        Comparator<FileEntry> byColumn = switch (sortColumn) {
            // A null size sorts as -1, before a file of zero bytes.
            case SIZE_COLUMN -> Comparator.comparing(e -> e.getFileSize() == null ? -1L : e.getFileSize());
            // A null date sorts as 0, the epoch, before every real date.
            case DATE_COLUMN -> Comparator.comparing(e -> e.getDate() == null ? 0L : e.getDate().getTime());
            default -> Comparator.comparing(FileEntry::getName, String.CASE_INSENSITIVE_ORDER);
        };
        if (descending) byColumn = byColumn.reversed();
        // Reversing affects only the column key, so in both directions the parent row stays first
        // and folders stay above files.
        Comparator<FileEntry> order = Comparator.<FileEntry>comparingInt(e -> e.getIndex() == 0 ? 0 : 1)
                .thenComparingInt(e -> e.isDirectory() ? 0 : 1)
                .thenComparing(byColumn);
        rows.sort(order);
    }

    /** The selected entries, without the parent folder's row. */
    public List<FileEntry> getSelectedEntries() {
        List<FileEntry> selected = new ArrayList<>();
        for (int row : table.getSelectedRows()) {
            // View rows are converted to model rows, in case the view orders or filters them
            // differently.
            FileEntry e = rows.get(table.convertRowIndexToModel(row));
            if (e.getIndex() > 0) selected.add(e);
        }
        return selected;
    }

    public String pathOf(FileEntry entry) {
        // With no folder shown, File treats the null parent as absent and the result is just the
        // entry name.
        return new File(directory, entry.getName()).getPath();
    }

    public void selectAll() {
        table.selectAll();
    }

    public void goUp() {
        // The absolute form is taken first, so a relative folder still has a parent. At a root
        // getParentFile is null and nothing changes.
        File parent = directory == null ? null : directory.getAbsoluteFile().getParentFile();
        if (parent != null) setDirectory(parent);
    }

    /** Opens the selected row: a folder is shown, the parent row goes up, a file opens in its program. */
    public void openSelected() {
        if (directory == null) return;
        // Only the first selected row is opened, even when several are selected.
        int row = table.getSelectedRow();
        if (row < 0) return;
        FileEntry entry = rows.get(table.convertRowIndexToModel(row));
        if (entry.getIndex() == 0) {
            if (controller.isAllowChangeDirectory()) goUp();
        } else if (entry.isDirectory()) {
            if (controller.isAllowChangeDirectory()) setDirectory(new File(directory, entry.getName()));
        } else if (controller.isAllowOpen() && Desktop.isDesktopSupported()) {
            try {
                Desktop.getDesktop().open(new File(directory, entry.getName()));
            } catch (IOException | UnsupportedOperationException e) {
                showError(e);
            }
        }
    }

    /** Whether a folder is shown, so that the commands have something to act on. */
    boolean isListed() {
        return directory != null;
    }

    public void renameSelected() {
        if (!isListed()) return;
        List<FileEntry> selected = getSelectedEntries();
        // Exactly one entry must be selected; with none or several, nothing happens.
        if (selected.size() != 1) return;
        FileEntry entry = selected.get(0);
        String name = JOptionPane.showInputDialog(this, controller.getLocalizedString("New name"), entry.getName());
        // Cancel, blank text or the unchanged name end without a change. The new name is trimmed.
        if (name == null || name.isBlank() || name.equals(entry.getName())) return;
        try {
            rename(entry.getName(), name.trim());
        } catch (Exception e) {
            showError(e);
        }
        // The folder is listed again even after a failure, so the table matches the disk.
        refresh();
    }

    void rename(String from, String to) throws Exception {
        // renameTo reports failure only as false, so the error message is just the target name.
        if (!new File(directory, from).renameTo(new File(directory, to))) throw new IOException(to);
    }

    public void makeDirectory() {
        if (!isListed()) return;
        String name = JOptionPane.showInputDialog(this, controller.getLocalizedString("New folder"));
        if (name == null || name.isBlank()) return;
        try {
            makeFolder(name.trim());
        } catch (Exception e) {
            showError(e);
        }
        refresh();
    }

    void makeFolder(String name) throws Exception {
        // mkdir creates one level only and fails when the name already exists, which gives an
        // IOException carrying that name.
        if (!new File(directory, name).mkdir()) throw new IOException(name);
    }

    public void deleteSelected() {
        if (!isListed()) return;
        List<FileEntry> selected = getSelectedEntries();
        if (selected.isEmpty()) return;
        // The prompt reads, for example, "Delete 3?" for three entries, and any answer but Yes
        // cancels.
        if (JOptionPane.showConfirmDialog(this, controller.getLocalizedString("Delete") + " " + selected.size() + "?",
                controller.getLocalizedString("Delete"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
            return;
        delete(selected);
    }

    void delete(List<FileEntry> selected) {
        for (FileEntry e : selected) {
            try (Stream<Path> walk = Files.walk(new File(directory, e.getName()).toPath())) {
                // Files.walk lists a folder before its contents. Sorting the paths in reverse puts
                // children before their parents, so each folder is empty when its turn comes. A
                // plain file walks to itself alone.
                for (Path p : (Iterable<Path>) walk.sorted(Comparator.reverseOrder())::iterator)
                    Files.delete(p);
            } catch (IOException ex) {
                showError(ex);
                // Stops at the first failure. Later entries, and whatever is left of this one,
                // stay in place, and the folder is listed again.
                break;
            }
        }
        refresh();
    }

    void showError(Exception e) {
        JOptionPane.showMessageDialog(this, e.getMessage(), controller.getLocalizedString("Error"),
                JOptionPane.ERROR_MESSAGE);
    }

    private class EntryModel extends AbstractTableModel {
        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return 4;
        }

        @Override
        public String getColumnName(int column) {
            return switch (column) {
                case NAME_COLUMN -> nameTitle;
                case SIZE_COLUMN -> sizeTitle;
                case DATE_COLUMN -> dateTitle;
                default -> "";
            };
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // Icon.class makes JTable draw the icon column with its built-in icon renderer.
            return column == ICON_COLUMN ? Icon.class : Object.class;
        }

        @Override
        public Object getValueAt(int row, int column) {
            FileEntry e = rows.get(row);
            return switch (column) {
                case ICON_COLUMN -> e.getIcon();
                case SIZE_COLUMN -> e.getFileSize();
                case DATE_COLUMN -> e.getDate();
                // The name column gets the whole entry, so NameRenderer can tell the parent row
                // apart.
                default -> e;
            };
        }
    }

    private static class NameRenderer extends DefaultTableCellRenderer {
        @Override
        protected void setValue(Object value) {
            // The parent row shows as "..", other values through toString, and null as empty.
            setText(value instanceof FileEntry e && e.getIndex() == 0 ? ".." : value == null ? "" : value.toString());
        }
    }

    private static class SizeRenderer extends DefaultTableCellRenderer {
        SizeRenderer() {
            setHorizontalAlignment(SwingConstants.RIGHT);
        }

        @Override
        protected void setValue(Object value) {
            // Digits are grouped in the default locale, e.g. 1234567 as 1,234,567 in English, and
            // null stays blank.
            setText(value == null ? "" : String.format("%,d", (Long) value));
        }
    }

    private static class DateRenderer extends DefaultTableCellRenderer {
        /**
         * Uses the short date and time style of the default locale, with one format kept per
         * renderer.
         */
        private final DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

        @Override
        protected void setValue(Object value) {
            setText(value == null ? "" : format.format((Date) value));
        }
    }
}
