/*
 * File list for the remote side of the window. refresh turns the path field into rows, using a
 * listing from the controller's directory cache or a new one from the FileTransfer. A new listing
 * has a parent row at index 0, then the folders, then the files, each group sorted by name.
 * Changing folder goes through the transfer, copies the server's current folder back into the path
 * field and refreshes. rename and makeFolder remove the folder's cache entry so the next refresh
 * lists it again. Nothing happens while the controller reports no open connection.
 */
package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.FileTransferException;
import com.elrorio.filetransfer.NameComparator;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * The remote file browser: the folder of its path field, listed through the open connection's transfer (the
 * parent row, then the folders and the files by name) and kept in the controller's directory cache under its
 * path. Until a connection is open it stays empty, and its commands do nothing.
 */
public class RemoteBrowserPanel extends FileBrowserPanel {
    public RemoteBrowserPanel(FtpAppletController controller, PropertyLoader properties) {
        super(controller, properties, true);
    }

    private String path() {
        // Trimmed, and used as the cache key, so "/pub" and " /pub " share one entry.
        return getPathField().getText().trim();
    }

    @Override
    boolean isListed() {
        return controller.isRemote();
    }

    /** Shows the path field's folder (the site's current folder when the field is empty), from the cache when it is there. */
    @Override
    @SuppressWarnings("unchecked")
    public void refresh() {
        if (!isListed()) return;
        FileTransfer transfer = controller.getFileTransfer();
        try {
            // An empty field is first filled from the server, so the cache key below is the real
            // folder rather than "".
            if (path().isEmpty()) getPathField().setText(transfer.getCurrentDirectory());
            Vector<FileEntry> rows = (Vector<FileEntry>) controller.getDirectoryCache().get(path());
            // A cache miss lists the folder once and stores the rows, and later refreshes reuse
            // those rows until the entry is removed.
            if (rows == null) {
                rows = list(transfer);
                controller.getDirectoryCache().put(path(), rows);
            }
            setRows(rows);
        } catch (FileTransferException e) {
            // On failure the rows already shown are kept and the error is shown.
            showError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private Vector<FileEntry> list(FileTransfer transfer) throws FileTransferException {
        // The pattern ".*" matches every name, so all of the folder's entries are listed.
        List<com.elrorio.filetransfer.FileEntry> found = Collections.list(transfer.findRemoteFiles(path(), ".*"));
        found.sort(new NameComparator());
        Vector<FileEntry> rows = new Vector<>();
        // Parent row with an empty name and index 0. openSelected uses index 0 to go up.
        rows.add(new FileEntry("", FileEntry.FOLDER, 0, 1));
        // Two passes over the sorted list put the folders first and the files second, each in name
        // order.
        for (boolean folders : new boolean[] {true, false}) {
            for (com.elrorio.filetransfer.FileEntry entry : found) {
                if (entry.isDirectory() != folders) continue;
                // The index is the row's position. For example, with folders a and b and file c,
                // the parent row is 0, a is 1, b is 2 and c is 3.
                FileEntry row = new FileEntry(entry.getName(), folders ? FileEntry.FOLDER : FileEntry.FILE, rows.size(), 1);
                // Only files get a size, and both folders and files get a date.
                if (!folders) row.setFileSize(entry.getSize());
                row.setDate(entry.getDate());
                rows.add(row);
            }
        }
        return rows;
    }

    /** Opens the selected row: a folder becomes the site's current folder, the parent row goes up. */
    @Override
    public void openSelected() {
        int row = table.getSelectedRow();
        // Does nothing when no row is selected, when there is no connection, or when the
        // controller does not allow changing folder.
        if (!isListed() || row < 0 || !controller.isAllowChangeDirectory()) return;
        // The selected view row is converted to a model row, because the table may show rows in
        // another order.
        FileEntry entry = getRows().get(table.convertRowIndexToModel(row));
        if (entry.getIndex() == 0) goUp();
        else if (entry.isDirectory()) changeDirectory(entry.getName());
    }

    @Override
    public void goUp() {
        if (isListed()) changeDirectory("..");
    }

    private void changeDirectory(String folder) {
        FileTransfer transfer = controller.getFileTransfer();
        try {
            transfer.changeDirectory(folder);
            // The field takes the server's own form of the new folder, and that form becomes the
            // cache key.
            getPathField().setText(transfer.getCurrentDirectory());
        } catch (FileTransferException e) {
            showError(e);
        }
        // Runs even after a failed change, so the list shows the folder named in the field again.
        refresh();
    }

    @Override
    void rename(String from, String to) throws Exception {
        // The entry is removed before the rename, so even if the rename throws, the next refresh
        // lists the folder again.
        controller.getDirectoryCache().remove(path());
        controller.getFileTransfer().renameRemoteFile(from, to);
    }

    @Override
    void makeFolder(String name) throws Exception {
        // Same order as in rename: the cache entry is removed first, then the folder is created.
        controller.getDirectoryCache().remove(path());
        controller.getFileTransfer().makeRemoteDirectoryIfAbsent(name);
    }

    /** Deletes the selected rows on a {@link FileTransferThread}, which lists the folder again when it is done. */
    @Override
    void delete(List<FileEntry> selected) {
        // The thread gets the table's selected view rows rather than the given list.
        new FileTransferThread(controller, table, table.getSelectedRows()).start();
    }
}
