/*
 * Wraps a file as a tree node that is filled on demand and whose leaf status follows the file
 * system; children are read only once, on the first load call.
 */
package com.elrorio.ftpapplet;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

/** A node of the folder tree: a file or folder, shown by its name. */
public class TreeNode extends DefaultMutableTreeNode {
    private final File file;
    private boolean loaded;

    public TreeNode(File file) {
        // A file-system root such as / has an empty name, so the node shows its path instead.
        super(file.getName().isEmpty() ? file.getPath() : file.getName());
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    @Override
    public boolean isLeaf() {
        // Asks the disk on every call, so a file that is deleted, or replaced by a folder, changes
        // how the node is drawn.
        return !isDirectory();
    }

    /** Adds the folder's entries as children, sorted by name, the first time it is asked. */
    @SuppressWarnings("unchecked")
    void loadChildren(boolean showHidden) {
        if (loaded || !isDirectory()) return;
        // Marked before listing, so an unreadable folder, whose listing is null, is not tried
        // again. The show-hidden choice made at the first load also stays for good.
        loaded = true;
        File[] files = file.listFiles();
        if (files == null) return;
        java.util.List<TreeNode> nodes = new java.util.ArrayList<>();
        for (File f : files)
            if (showHidden || !f.isHidden()) nodes.add(new TreeNode(f));
        nodes.sort(new TreeNodeNameComparator());
        for (TreeNode n : nodes) add(n);
    }
}
