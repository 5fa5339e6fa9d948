/*
 * Tree cell renderer that keeps the default text and selection look but swaps in one of two icons,
 * depending on whether the node is a directory.
 */
package com.elrorio.ftpapplet;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class TreeNodeRenderer extends DefaultTreeCellRenderer
{
   final TreeView owner;
   private static final String[] strings = {
         "".intern(),
         "".intern() };
   
   TreeNodeRenderer(TreeView owner)
   {
      super();
      this.owner = owner;
   }
   
   @Override
   public Component getTreeCellRendererComponent(
            JTree tree,
            Object value,
            boolean sel,
            boolean expanded,
            boolean leaf,
            int row,
            boolean hasFocus)
   {
      super.getTreeCellRendererComponent(
               tree, value, sel,
               expanded, leaf, row,
               hasFocus);
      
      if (isDirectoryNode(value)) {
         setIcon(new ImageIcon(TreeView.class.getResource(strings[0])));
      }
      
      else 
      {
         setIcon( new ImageIcon(TreeView.class.getResource(strings[1])));
      }
      
      // The same renderer instance is returned for every cell, so its icon and state are set
      // afresh on each call.
      return this;
   }
   
   private boolean isDirectoryNode(Object value)
   {
      // Every value in the tree must be this package's TreeNode; any other object makes the cast
      // throw ClassCastException.
      TreeNode aNode = (TreeNode) value;
      
      return aNode.isDirectory();
   }
}
