/*
 * Builds a popup menu of action items, each with an enabled flag, a label key and a refresh
 * method. The four-argument constructor decides the flags from the controller, and then initItems
 * creates the items with labels looked up through the PropertyLoader. Five items are always
 * created. When FtpAppletController.flag is zero, an extended menu also gets a sept item, while a
 * normal menu gets sext and oct items. After construction, the setters and refresh methods reapply
 * enabled state, and updateTexts relabels the items from the controller's strings. A click on an
 * item reaches actionPerformed, which calls that item's activate method.
 */
package com.elrorio.ftpapplet;

import com.elrorio.ftpapplet.menu.OctMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

public class ContextMenu extends JPopupMenu implements ActionListener {
   private FtpAppletController controller;
   private PropertyLoader properties;
   private PrimaryMenuItem primaryItem;
   /**
    * The enabled flags start true and may be overwritten from the controller during construction.
    * The refresh methods read them back, so they hold the state last decided for each item.
    */
   private boolean primaryEnabled;
   protected SecondaryMenuItem secondaryItem;
   private boolean secondaryEnabled;
   private TertiaryMenuItem tertiaryItem;
   private boolean tertiaryEnabled;
   private QuaternaryMenuItem quaternaryItem;
   private boolean quaternaryEnabled;
   private QuinaryMenuItem quinaryItem;
   private boolean quinaryEnabled;
   private SextMenuItem sextItem;
   private boolean sextEnabled;
   private SeptMenuItem septItem;
   private boolean septEnabled;
   private OctMenuItem octItem;
   private boolean octEnabled;
   /**
    * Chooses which extra items are built and relabelled, and is passed to the constructors of the
    * first five items.
    */
   private boolean extended;
   /**
    * Filled by the static block. Slots map to items as sept 0, secondary 1, sext 2, tertiary 3,
    * oct 4, primary 5, quinary 6 and quaternary 7, and both initItems and updateTexts depend on
    * this mapping.
    */
   private static final String[] labelKeys = new String[8];

   /**
    * Stores the collaborators with every flag true and extended false, and builds no menu items.
    */
   public ContextMenu(String title, PropertyLoader properties, FtpAppletController controller) {
      super(title);
      this.primaryEnabled = true;
      this.secondaryEnabled = true;
      this.tertiaryEnabled = true;
      this.quaternaryEnabled = true;
      this.quinaryEnabled = true;
      this.sextEnabled = true;
      this.septEnabled = true;
      this.octEnabled = true;
      this.extended = false;
      this.properties = properties;
      this.controller = controller;
   }

   /**
    * The flags are set before initItems because each item is created with its flag already
    * applied. With flag zero and extended, primary, secondary and tertiary come from the extended
    * getters, and sept and quinary share isExtendedDefaultEnabled, while sext and oct stay true.
    * Otherwise the three come from the plain getters, and quinary, sext and oct share
    * isDefaultEnabled. Quaternary is never read from the controller, so it stays true.
    */
   public ContextMenu(String title, PropertyLoader properties, FtpAppletController controller, boolean extended) {
      super(title);
      this.primaryEnabled = true;
      this.secondaryEnabled = true;
      this.tertiaryEnabled = true;
      this.quaternaryEnabled = true;
      this.quinaryEnabled = true;
      this.sextEnabled = true;
      this.septEnabled = true;
      this.octEnabled = true;
      this.extended = false;
      int flag = FtpAppletController.flag;
      this.properties = properties;
      this.controller = controller;
      this.extended = extended;
      if (flag == 0) {
         if (extended) {
            this.tertiaryEnabled = controller.isExtendedTertiaryEnabled();
            this.primaryEnabled = controller.isExtendedPrimaryEnabled();
            this.secondaryEnabled = controller.isExtendedSecondaryEnabled();
            this.septEnabled = controller.isExtendedDefaultEnabled();
            this.quinaryEnabled = this.septEnabled;
            if (flag == 0) {
               this.initItems();
               return;
            }
         }

         this.tertiaryEnabled = controller.isTertiaryEnabled();
         this.primaryEnabled = controller.isPrimaryEnabled();
         this.secondaryEnabled = controller.isSecondaryEnabled();
      }

      // Reached by the normal form, and by any call while the flag is non-zero. The chained
      // assignment gives quinary, oct and sext the same value.
      this.quinaryEnabled = this.octEnabled = this.sextEnabled = controller.isDefaultEnabled();
      this.initItems();
   }

   /**
    * These setters only store the flag. The visible item keeps its state until the matching
    * refresh method runs.
    */
   public void setQuinaryEnabled(boolean enabled) {
      this.quinaryEnabled = enabled;
   }

   public void setSeptEnabled(boolean enabled) {
      this.septEnabled = enabled;
   }

   public void setSextEnabled(boolean enabled) {
      this.sextEnabled = enabled;
   }

   public void setOctEnabled(boolean enabled) {
      this.octEnabled = enabled;
   }

   /**
    * Reads primaryItem directly, so initItems must already have run.
    */
   public void setPrimaryText(String text) {
      this.primaryItem.setText(text);
   }

   /**
    * Each item receives this menu, the controller, its label and the extended choice. A label
    * whose key is absent from the properties becomes an empty text, because getValue returns an
    * empty string for missing keys. The five common items are added in a fixed order before any
    * extra item.
    */
   private void initItems() {
      int flag = FtpAppletController.flag;
      this.primaryItem = new PrimaryMenuItem(this, this.controller, this.properties.getValue(labelKeys[5]), this.extended);
      this.primaryItem.setEnabled(this.primaryEnabled);
      this.secondaryItem = new SecondaryMenuItem(this, this.controller, this.properties.getValue(labelKeys[1]), this.extended);
      this.secondaryItem.setEnabled(this.secondaryEnabled);
      this.tertiaryItem = new TertiaryMenuItem(this, this.controller, this.properties.getValue(labelKeys[3]), this.extended);
      this.tertiaryItem.setEnabled(this.tertiaryEnabled);
      this.quaternaryItem = new QuaternaryMenuItem(this, this.controller, this.properties.getValue(labelKeys[7]), this.extended);
      this.quaternaryItem.setEnabled(this.quaternaryEnabled);
      this.quinaryItem = new QuinaryMenuItem(this, this.controller, this.properties.getValue(labelKeys[6]), this.extended);
      this.quinaryItem.setEnabled(this.quinaryEnabled);
      this.add(this.primaryItem);
      this.add(this.secondaryItem);
      this.add(this.tertiaryItem);
      this.add(this.quaternaryItem);
      this.add(this.quinaryItem);
      // With flag zero, an extended menu stops after sept, so sextItem and octItem stay unset. A
      // normal menu creates sext and oct and leaves septItem unset. Only the refresh methods for
      // items that exist can be used on a given form.
      if (flag == 0) {
         if (this.extended) {
            this.septItem = new SeptMenuItem(this, this.controller, this.properties.getValue(labelKeys[0]));
            this.septItem.setEnabled(this.septEnabled);
            this.add(this.septItem);
            if (flag == 0) {
               return;
            }
         }

         this.sextItem = new SextMenuItem(this, this.controller, this.properties.getValue(labelKeys[2]));
         this.sextItem.setEnabled(this.sextEnabled);
         this.add(this.sextItem);
         this.octItem = new OctMenuItem(this, this.controller, this.properties.getValue(labelKeys[4]));
         this.octItem.setEnabled(this.octEnabled);
      }

      this.add(this.octItem);
   }

   /**
    * Expects every event source to implement Actionable. Any other source makes the cast throw
    * ClassCastException.
    */
   public void actionPerformed(ActionEvent event) {
      Actionable source = (Actionable)event.getSource();
      source.activate();
   }

   /**
    * Ignores its argument and reapplies the stored primary flag.
    */
   public void refreshPrimary(boolean value) {
      this.primaryItem.setEnabled(this.primaryEnabled);
   }

   /**
    * Like refreshPrimary, ignores value and reapplies the stored quaternary flag.
    */
   public void refreshQuaternary(boolean value) {
      this.quaternaryItem.setEnabled(this.quaternaryEnabled);
   }

   /**
    * Ignores value and reapplies the stored tertiary flag.
    */
   public void refreshTertiary(boolean value) {
      this.tertiaryItem.setEnabled(this.tertiaryEnabled);
   }

   /**
    * With flag zero, the item is enabled only when both the stored flag and value are true. A
    * stored false disables it whatever value says; otherwise value decides, so a stored true with
    * value false disables it. With a non-zero flag, only the stored flag is used.
    */
   public void refreshSecondary(boolean value) {
      int flag = FtpAppletController.flag;
      boolean enabled = this.secondaryEnabled;
      if (flag == 0) {
         if (!enabled) {
            enabled = false;
            this.secondaryItem.setEnabled(enabled);
            return;
         }

         enabled = value;
      }

      if (flag == 0) {
         if (enabled) {
            enabled = true;
         } else {
            enabled = false;
         }
      }

      this.secondaryItem.setEnabled(enabled);
   }

   /**
    * Applies the same rule as refreshSecondary, using quinaryEnabled and the quinary item.
    */
   public void refreshQuinary(boolean value) {
      int flag = FtpAppletController.flag;
      boolean enabled = this.quinaryEnabled;
      if (flag == 0) {
         if (!enabled) {
            enabled = false;
            this.quinaryItem.setEnabled(enabled);
            return;
         }

         enabled = value;
      }

      if (flag == 0) {
         if (enabled) {
            enabled = true;
         } else {
            enabled = false;
         }
      }

      this.quinaryItem.setEnabled(enabled);
   }

   /**
    * Same rule as refreshSecondary for the sext item, which exists only on a normal menu.
    */
   public void refreshSext(boolean value) {
      int flag = FtpAppletController.flag;
      boolean enabled = this.sextEnabled;
      if (flag == 0) {
         if (!enabled) {
            enabled = false;
            this.sextItem.setEnabled(enabled);
            return;
         }

         enabled = value;
      }

      if (flag == 0) {
         if (enabled) {
            enabled = true;
         } else {
            enabled = false;
         }
      }

      this.sextItem.setEnabled(enabled);
   }

   /**
    * Same rule as refreshSecondary for the sept item, which exists only on an extended menu.
    */
   public void refreshSept(boolean value) {
      int flag = FtpAppletController.flag;
      boolean enabled = this.septEnabled;
      if (flag == 0) {
         if (!enabled) {
            enabled = false;
            this.septItem.setEnabled(enabled);
            return;
         }

         enabled = value;
      }

      if (flag == 0) {
         if (enabled) {
            enabled = true;
         } else {
            enabled = false;
         }
      }

      this.septItem.setEnabled(enabled);
   }

   /**
    * Same rule as refreshSecondary for the oct item, which is created only on a normal menu.
    */
   public void refreshOct(boolean value) {
      int flag = FtpAppletController.flag;
      boolean enabled = this.octEnabled;
      if (flag == 0) {
         if (!enabled) {
            enabled = false;
            this.octItem.setEnabled(enabled);
            return;
         }

         enabled = value;
      }

      if (flag == 0) {
         if (enabled) {
            enabled = true;
         } else {
            enabled = false;
         }
      }

      this.octItem.setEnabled(enabled);
   }

   /**
    * Relabels from controller.getString rather than from the PropertyLoader used at construction,
    * with the same key slots as initItems. With flag zero, an extended menu updates sept and
    * returns, and a normal menu updates sext and then oct, matching the items that were created.
    */
   protected void updateTexts() {
      int flag = FtpAppletController.flag;
      this.primaryItem.setText(this.controller.getString(labelKeys[5]));
      this.secondaryItem.setText(this.controller.getString(labelKeys[1]));
      this.tertiaryItem.setText(this.controller.getString(labelKeys[3]));
      this.quaternaryItem.setText(this.controller.getString(labelKeys[7]));
      this.quinaryItem.setText(this.controller.getString(labelKeys[6]));
      ContextMenu menu = this;
      if (flag == 0) {
         if (this.extended) {
            this.septItem.setText(this.controller.getString(labelKeys[0]));
            if (flag == 0) {
               return;
            }
         }

         this.sextItem.setText(this.controller.getString(labelKeys[2]));
         menu = this;
      }

      menu.octItem.setText(this.controller.getString(labelKeys[4]));
   }

   // Unmasks the label keys of the menu items.
   static {
      // All eight keys go through the same pass. Each character is XORed with the mask for its
      // position modulo 5, cycling through 91, 31, 4, 107 and 14, so position 7 uses 4. The result
      // is interned and stored in the labelKeys slot of the same number.
      char[] chars0 = "".toCharArray();
      int length0 = chars0.length;

      for(int index = 0; length0 > index; ++index) {
         char ch = chars0[index];
         byte mask;
         switch(index % 5) {
         case 0:
            mask = 91;
            break;
         case 1:
            mask = 31;
            break;
         case 2:
            mask = 4;
            break;
         case 3:
            mask = 107;
            break;
         default:
            mask = 14;
         }

         chars0[index] = (char)(ch ^ mask);
      }

      labelKeys[0] = (new String(chars0)).intern();
      char[] chars1 = "".toCharArray();
      int length1 = chars1.length;

      for(int index = 0; length1 > index; ++index) {
         char ch = chars1[index];
         byte mask;
         switch(index % 5) {
         case 0:
            mask = 91;
            break;
         case 1:
            mask = 31;
            break;
         case 2:
            mask = 4;
            break;
         case 3:
            mask = 107;
            break;
         default:
            mask = 14;
         }

         chars1[index] = (char)(ch ^ mask);
      }

      labelKeys[1] = (new String(chars1)).intern();
      char[] chars2 = "".toCharArray();
      int length2 = chars2.length;

      for(int index = 0; length2 > index; ++index) {
         char ch = chars2[index];
         byte mask;
         switch(index % 5) {
         case 0:
            mask = 91;
            break;
         case 1:
            mask = 31;
            break;
         case 2:
            mask = 4;
            break;
         case 3:
            mask = 107;
            break;
         default:
            mask = 14;
         }

         chars2[index] = (char)(ch ^ mask);
      }

      labelKeys[2] = (new String(chars2)).intern();
      char[] chars3 = "".toCharArray();
      int length3 = chars3.length;

      for(int index = 0; length3 > index; ++index) {
         char ch = chars3[index];
         byte mask;
         switch(index % 5) {
         case 0:
            mask = 91;
            break;
         case 1:
            mask = 31;
            break;
         case 2:
            mask = 4;
            break;
         case 3:
            mask = 107;
            break;
         default:
            mask = 14;
         }

         chars3[index] = (char)(ch ^ mask);
      }

      labelKeys[3] = (new String(chars3)).intern();
      char[] chars4 = "".toCharArray();
      int length4 = chars4.length;

      for(int index = 0; length4 > index; ++index) {
         char ch = chars4[index];
         byte mask;
         switch(index % 5) {
         case 0:
            mask = 91;
            break;
         case 1:
            mask = 31;
            break;
         case 2:
            mask = 4;
            break;
         case 3:
            mask = 107;
            break;
         default:
            mask = 14;
         }

         chars4[index] = (char)(ch ^ mask);
      }

      labelKeys[4] = (new String(chars4)).intern();
      char[] chars5 = "".toCharArray();
      int length5 = chars5.length;

      for(int index = 0; length5 > index; ++index) {
         char ch = chars5[index];
         byte mask;
         switch(index % 5) {
         case 0:
            mask = 91;
            break;
         case 1:
            mask = 31;
            break;
         case 2:
            mask = 4;
            break;
         case 3:
            mask = 107;
            break;
         default:
            mask = 14;
         }

         chars5[index] = (char)(ch ^ mask);
      }

      labelKeys[5] = (new String(chars5)).intern();
      char[] chars6 = "".toCharArray();
      int length6 = chars6.length;

      for(int index = 0; length6 > index; ++index) {
         char ch = chars6[index];
         byte mask;
         switch(index % 5) {
         case 0:
            mask = 91;
            break;
         case 1:
            mask = 31;
            break;
         case 2:
            mask = 4;
            break;
         case 3:
            mask = 107;
            break;
         default:
            mask = 14;
         }

         chars6[index] = (char)(ch ^ mask);
      }

      labelKeys[6] = (new String(chars6)).intern();
      char[] chars7 = "".toCharArray();
      int length7 = chars7.length;

      for(int index = 0; length7 > index; ++index) {
         char ch = chars7[index];
         byte mask;
         switch(index % 5) {
         case 0:
            mask = 91;
            break;
         case 1:
            mask = 31;
            break;
         case 2:
            mask = 4;
            break;
         case 3:
            mask = 107;
            break;
         default:
            mask = 14;
         }

         chars7[index] = (char)(ch ^ mask);
      }

      labelKeys[7] = (new String(chars7)).intern();
   }
}
