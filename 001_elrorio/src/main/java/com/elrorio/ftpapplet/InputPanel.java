/*
 * Panel that holds a 20-column text field and, to its east, a confirm button that starts disabled.
 * Package code reaches both through the static accessors.
 */
package com.elrorio.ftpapplet;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

/** A text field with its confirm button, which stays off while the field is empty. */
public class InputPanel extends JPanel {
    private final JTextField inputField = new JTextField(20);
    private final InputField confirmButton;

    public InputPanel(FtpAppletController controller, String buttonText, ActionListener actions, KeyListener keys) {
        // Leaves a 4-pixel horizontal gap between the field and the button.
        super(new BorderLayout(4, 0));
        confirmButton = new InputField(actions, keys, controller, buttonText);
        // Only this starting state is set here; turning the button back on is left to whoever
        // holds it through getConfirmButton.
        confirmButton.setActive(false);
        add(inputField, BorderLayout.CENTER);
        add(confirmButton, BorderLayout.EAST);
    }

    static JTextField getInputField(InputPanel panel) {
        return panel.inputField;
    }

    static InputField getConfirmButton(InputPanel panel) {
        return panel.confirmButton;
    }
}
