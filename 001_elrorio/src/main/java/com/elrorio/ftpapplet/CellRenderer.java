/*
 * Renders each table cell as a label with centered text and a raised bevel border, showing the
 * value's text or nothing for null. One instance is returned for every cell, so each call resets
 * the text before returning itself.
 */
package com.elrorio.ftpapplet;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableCellRenderer;

public class CellRenderer extends JLabel implements TableCellRenderer {
   final FileBrowserPanel owner;

   public CellRenderer(FileBrowserPanel owner) {
      super();
      this.owner = owner;
      this.setHorizontalTextPosition(CENTER);
      this.setBorder(new BevelBorder(BevelBorder.RAISED));
   }

   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      if (value == null) {
         this.setText("");
      } else {
         this.setText(value.toString());
         // When FtpAppletController.flag is non-zero, the text is blanked even though the value is
         // not null.
         if (FtpAppletController.flag != 0) {
            this.setText("");
         }
      }

      this.setHorizontalAlignment(CENTER);
      return this;
   }
}
