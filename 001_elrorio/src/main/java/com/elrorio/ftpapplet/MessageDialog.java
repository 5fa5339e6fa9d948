/*
 * Modal message box with a label above a single InputField; it closes when that field fires an
 * action or when Enter is released with the field as the event source.
 */
package com.elrorio.ftpapplet;

import cz.autel.dmi.HIGConstraints;
import cz.autel.dmi.HIGLayout;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * This dialog shows message on screen (message).
 *
 */
public class MessageDialog extends JDialog implements ActionListener, KeyListener
{ private FtpAppletController applet; // reference to the applet

  private InputField input; 
  private JLabel messageLabel;
  private static final String buttonTextKey = "".intern();

  public MessageDialog(FtpAppletController applet, JFrame owner, String title, String message)
  { super(owner, title, true);
    this.applet = applet;

    // Column and row specs for HIGLayout: the 11 entries are gaps around and between the cells, so
    // the label sits at row 2 and the field at row 4, both in column 2.
    int[] h = { 11, 0, 11 };
    int[] v = { 11, 0, 11, 0, 11 };
    this.setBackground(applet.getDialogBackground());

    HIGLayout layout = new HIGLayout(h, v);
    HIGConstraints hc = new HIGConstraints();
    getContentPane().setLayout(layout);

    input = new InputField(this, this, applet, applet.getLocalizedString(buttonTextKey));
    input.setBackground(applet.getButtonBackground());
    input.setForeground(applet.getButtonForeground());

    messageLabel = new JLabel(message);
    messageLabel.setForeground(applet.getTextForeground());

    getContentPane().add(messageLabel, hc.rc(2, 2));
    getContentPane().add(input, hc.rc(4, 2, ""));

    // pack sizes the dialog to its layout; making it visible is left to the caller.
    pack();

 
  }

  public void actionPerformed(ActionEvent e)
  { dismissOnEvent(e);
  }

  /**
   * Events from any other source are ignored, so stray actions or Enter releases elsewhere leave
   * the dialog open.
   */
  private void dismissOnEvent(AWTEvent e)
  { if(e.getSource() instanceof InputField)
       dispose();
  }

  public void keyPressed(KeyEvent e)
  {
  }

  public void keyReleased(KeyEvent e)
  { if(e.getKeyCode() == KeyEvent.VK_ENTER)
      dismissOnEvent(e);
  }

  public void keyTyped(KeyEvent e)
  {
  }

}
