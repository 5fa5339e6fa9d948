/*
 * Radio button that starts selected, registers itself and its button group with the controller,
 * takes the controller's background and foreground colors, and asks the controller to disconnect
 * when activated through Actionable.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class OptionRadioButton extends JRadioButton implements Actionable {
   private FtpAppletController controller;
   private static final String buttonText;

   public OptionRadioButton(ItemListener listener, FtpAppletController controller, ButtonGroup group) {
      // The static block sets buttonText during class initialization, which runs before any
      // constructor. The listener is attached before registration, so it is already in place once
      // the controller holds the button.
      super(buttonText, true);
      this.addItemListener(listener);
      this.controller = controller;
      controller.registerButton(this);
      controller.registerGroup(group);
      this.setBackground(controller.getBackgroundColor());
      this.setForeground(controller.getForegroundColor());
   }

   public void activate() {
      this.controller.disconnect();
   }

   // Unmasks the button text.
   static {
      // Each character is XORed with the mask for its position modulo 5, cycling through 75, 89,
      // 49, 35 and 122, and the result is interned.
      char[] chars = "".toCharArray();
      int length = chars.length;

      for(int index = 0; length > index; ++index) {
         char ch = chars[index];
         byte mask;
         switch(index % 5) {
         case 0:
            mask = 75;
            break;
         case 1:
            mask = 89;
            break;
         case 2:
            mask = 49;
            break;
         case 3:
            mask = 35;
            break;
         default:
            mask = 122;
         }

         chars[index] = (char)(ch ^ mask);
      }

      buttonText = (new String(chars)).intern();
   }
}
