package com.elrorio.ftpapplet.sites;

import com.elrorio.ftpapplet.connection.ConnectionInfo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The site manager's tree: a root profile (marked {@link ConnectionInfo#isRoot()}) with the saved
 * sites as its leaves, so that a selection in the tree hands the settings panel a profile.
 */
public class SiteTreeModel implements TreeModel {
    private final ConnectionInfo root;
    private final List<ConnectionInfo> sites = new ArrayList<>();
    private final List<TreeModelListener> treeListeners = new ArrayList<>();
    private final List<FileTreeListener> siteListeners = new ArrayList<>();

    public SiteTreeModel() {
        root = new ConnectionInfo();
        root.setRoot(true);
    }

    public void addSite(ConnectionInfo site) {
        sites.add(site);
        TreeModelEvent event = new TreeModelEvent(this, new Object[] {root}, new int[] {sites.size() - 1}, new Object[] {site});
        for (TreeModelListener l : new ArrayList<>(treeListeners)) l.treeNodesInserted(event);
        for (FileTreeListener l : new ArrayList<>(siteListeners)) l.siteAdded(site);
    }

    public void removeSite(ConnectionInfo site) {
        int index = sites.indexOf(site);
        if (index < 0) return;
        sites.remove(index);
        TreeModelEvent event = new TreeModelEvent(this, new Object[] {root}, new int[] {index}, new Object[] {site});
        for (TreeModelListener l : new ArrayList<>(treeListeners)) l.treeNodesRemoved(event);
        for (FileTreeListener l : new ArrayList<>(siteListeners)) l.siteRemoved(site);
    }

    public void addFileTreeListener(FileTreeListener l) {
        siteListeners.add(l);
    }

    public void removeFileTreeListener(FileTreeListener l) {
        siteListeners.remove(l);
    }

    @Override
    public Object getRoot() {
        return root;
    }

    @Override
    public Object getChild(Object parent, int index) {
        return parent == root ? sites.get(index) : null;
    }

    @Override
    public int getChildCount(Object parent) {
        return parent == root ? sites.size() : 0;
    }

    @Override
    public boolean isLeaf(Object node) {
        return node != root;
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
        ((ConnectionInfo) path.getLastPathComponent()).setName(String.valueOf(newValue));
        TreeModelEvent event = new TreeModelEvent(this, path);
        for (TreeModelListener l : new ArrayList<>(treeListeners)) l.treeNodesChanged(event);
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        return parent == root ? sites.indexOf(child) : -1;
    }

    @Override
    public void addTreeModelListener(TreeModelListener l) {
        treeListeners.add(l);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener l) {
        treeListeners.remove(l);
    }
}
