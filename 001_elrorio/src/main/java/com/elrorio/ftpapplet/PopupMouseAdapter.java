/*
 * Mouse handler that shows an EditableText's popup menu after enabling Cut, Copy and Paste to suit
 * the current selection and clipboard.
 */
package com.elrorio.ftpapplet;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupMouseAdapter extends MouseAdapter
{
   final EditableText editor;
   
   
   private PopupMouseAdapter(EditableText editor)
   {
      super();
      this.editor = editor;
   }
   
   /**
    * Cut and Copy are enabled only when some text is selected. Paste is enabled only when the
    * clipboard contents are non-null, and any exception while reading them disables it.
    */
   private void updateMenuItems()
   {
      
      String selText = editor.getSelectedText();
      

      if (selText == null) 
      {
         
          EditableText.getCutItem(editor).setEnabled(false);
          EditableText.getCopyItem(editor).setEnabled(false);
      }
      else 
      {
         
         EditableText.getCutItem(editor).setEnabled(true);
         EditableText.getCopyItem(editor).setEnabled(true);
      }
      
      try 
      {
         if (EditableText.getClipboardContents(editor) != null) 
         {
            EditableText.getPasteItem(editor).setEnabled(true);
         }
         else 
         {
            EditableText.getPasteItem(editor).setEnabled(false);
         }
      }
      
      catch (Exception ex) 
      {
         EditableText.getPasteItem(editor).setEnabled(false);
      }
      
   }

   
   @Override
   public void mouseReleased(MouseEvent e)
   {
      // Both press and release are checked because platforms differ in which of them is the popup
      // trigger; the menu opens at the click point.
      if (e.isPopupTrigger()) 
      {
         updateMenuItems();
         EditableText.getPopupMenu(editor).show(e.getComponent() ,e.getX(), e.getY());
      }
   }
   
   @Override
   public void mousePressed(MouseEvent e)
   {
      if (e.isPopupTrigger()) 
      {
         updateMenuItems();
         EditableText.getPopupMenu(editor).show(e.getComponent(), e.getX(), e.getY());
      }
   }

   PopupMouseAdapter(EditableText editor, AccessMarker marker)
   {
      this(editor);
   }
}
