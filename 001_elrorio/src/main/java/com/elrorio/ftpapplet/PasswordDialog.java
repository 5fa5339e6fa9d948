/*
 * Password prompt owned by the applet's frame, modal or not as the caller chooses. The dialog
 * holds the typed password and a confirmed flag, and getResult packages the two into a
 * DialogResult. Both stay unset until something calls the static helpers at the end, which take
 * the dialog as their first argument. The Enter-key, OK and Cancel listeners built in buildUi are
 * each handed the dialog instance.
 */
package com.elrorio.ftpapplet;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;

public class PasswordDialog extends JDialog
{
   private FtpAppletController applet = null;

   /**
    * Stays null, and confirmed stays false, unless set from outside, so an unanswered prompt
    * yields an unconfirmed result with no password.
    */
   private String password = null;

   private boolean confirmed = false;

   private JPasswordField passwordField = null;

   private static final String[] strings = {
	      "".intern(),
	      "".intern(),
	      "".intern(),
	      "".intern() };
   
   public PasswordDialog(FtpAppletController applet, boolean modal)
   {
      super(applet.getFrame(), modal);
      this.applet = applet;

      buildUi();
   }

   private void buildUi()
   {
      this.setBackground(applet.getPanelBackground());
      this.setTitle(applet.getLocalizedString(strings[0]));
      // Two stacked rows: the label and password field centered on top, and the OK and Cancel
      // buttons right-aligned below.
      this.setLayout(new GridLayout(2, 1));

      JPanel panel = new JPanel();
      panel.setBackground(applet.getPanelBackground());
      panel.setLayout(new FlowLayout(FlowLayout.CENTER));

      JLabel passwordLabel = new JLabel(applet.getLocalizedString(strings[1]));
      passwordLabel.setPreferredSize(new Dimension(100, 25));
      passwordLabel.setHorizontalAlignment(SwingConstants.CENTER);

      panel.add(passwordLabel);

      passwordField = new JPasswordField();
      passwordField.setPreferredSize(new Dimension(300, 25));
      passwordField.addKeyListener(new EnterKeyListener2(this));

      panel.add(passwordField);

      this.add(panel);

      JPanel bpanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      bpanel.setBackground(applet.getPanelBackground());

      // OK takes strings[3] and Cancel takes strings[2], so the keys are not used in array order.
      JButton okButton = new JButton(applet.getLocalizedString(strings[3]));
      okButton.setPreferredSize(new Dimension(100, 25));
      okButton.addActionListener(new ConfirmListener(this));
      bpanel.add(okButton);

      JButton cancelButton = new JButton(applet.getLocalizedString(strings[2]));
      cancelButton.setPreferredSize(new Dimension(100, 25));
      cancelButton.addActionListener(new CancelListener(this));
      bpanel.add(cancelButton);

      this.add(bpanel);

      this.pack();
      // Inside a frame the dialog centers on it; otherwise the applet's centerWindow places it.
      if (applet.getTopContainer() instanceof JFrame)
      {
         this.setLocationRelativeTo(applet.getTopContainer());
      }

      else
         FtpAppletController.centerWindow(this);

   }

   public DialogResult getResult()
   {
      return new DialogResult(confirmed, password);
   }

   /**
    * Both setters return the value just stored, so a caller can set it and use it in one
    * expression.
    */
   static boolean setConfirmed(PasswordDialog dialog, boolean confirmed)
   {
      dialog.confirmed = confirmed;
      return confirmed;
   }

   static String setPassword(PasswordDialog dialog, String password)
   {
      dialog.password = password;
      return password;
   }

   static JPasswordField getPasswordField(PasswordDialog dialog)
   {
      return dialog.passwordField;
   }
}
