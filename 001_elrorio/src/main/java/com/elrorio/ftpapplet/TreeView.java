/*
 * Shows local folders from a given root and loads each folder's children only when the folder is
 * first expanded. The root is loaded at construction, so its entries appear at once.
 */
package com.elrorio.ftpapplet;

import java.io.File;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;

/** The tree view of the local folders; a folder lists its entries when it is opened. */
public class TreeView extends JTree {
    public TreeView(FtpAppletController controller, File root) {
        // With asksAllowsChildren false, the model asks each node's isLeaf, so folders get an
        // expand handle before they are loaded.
        super(new DefaultTreeModel(new TreeNode(root), false));
        TreeNode top = (TreeNode) getModel().getRoot();
        top.loadChildren(controller.isShowHidden());
        setCellRenderer(new TreeNodeRenderer(this));
        addTreeWillExpandListener(new TreeWillExpandListener() {
            @Override
            public void treeWillExpand(TreeExpansionEvent e) {
                TreeNode node = (TreeNode) e.getPath().getLastPathComponent();
                // Children are added to the node directly, which the model does not report, so the
                // structure change is announced here before the expansion is drawn.
                node.loadChildren(controller.isShowHidden());
                ((DefaultTreeModel) getModel()).nodeStructureChanged(node);
            }

            @Override
            public void treeWillCollapse(TreeExpansionEvent e) {
            }
        });
    }
}
