/*
 * Modal dialog that shows a host address and key fingerprint and passes the user's choice to a
 * HostKeyDialogListener. The caller sets the host and fingerprint, then calls prompt, which stores
 * the listener and shows the dialog. Because the dialog is application-modal, showing it blocks
 * until it is disposed. None of the buttons, nor the close box, hides the dialog, so the listener
 * must call close, or prompt never returns. prompt can be called on the event thread or on any
 * other thread.
 */
package com.elrorio.ftpapplet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Shows the fingerprint of a server's host key that is not yet trusted and asks whether to
 * trust it and keep it, trust it once, or refuse it. {@link #prompt} waits for the answer.
 */
public class HostKeyDialog extends JDialog {
    private final FtpApplet app;
    private final JLabel hostLabel = new JLabel();
    private final JTextField fingerprintField = new JTextField(48);
    /**
     * Read when a button is clicked, not when it is built, so it must be set by prompt before the
     * dialog is shown.
     */
    private HostKeyDialogListener listener;

    public HostKeyDialog(Component owner, FtpApplet app) {
        // A null owner or a Window owner is used as it is; any other component is replaced by the
        // window that contains it.
        super(owner == null || owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner),
                app.translate("Unknown host key"), ModalityType.APPLICATION_MODAL);
        this.app = app;
        // Read-only, but the text can still be selected and copied.
        fingerprintField.setEditable(false);

        JPanel text = new JPanel(new GridLayout(3, 1, 0, 4));
        text.setBorder(BorderFactory.createEmptyBorder(10, 10, 6, 10));
        text.add(hostLabel);
        text.add(new JLabel(app.translate("Key fingerprint:")));
        text.add(fingerprintField);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(button("Save and accept", e -> listener.onSaveAndAccept(this)));
        buttons.add(button("Accept once", e -> listener.onAccept(this)));
        buttons.add(button("Reject", e -> listener.onReject(this)));

        getContentPane().add(text, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Closing the window does nothing by itself; the window listener below turns it into a
        // refusal.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                listener.onReject(HostKeyDialog.this);
            }
        });
    }

    private JButton button(String key, java.awt.event.ActionListener action) {
        JButton button = new JButton(app.translate(key));
        button.addActionListener(action);
        return button;
    }

    public void setHostAddress(String address) {
        hostLabel.setText(app.translate("Host:") + " " + address);
    }

    public void setFingerprint(String fingerprint) {
        fingerprintField.setText(fingerprint);
    }

    /** Shows the dialog and returns once the listener has had the user's answer and the dialog is closed. */
    public void prompt(HostKeyDialogListener listener) {
        this.listener = listener;
        pack();
        setLocationRelativeTo(getOwner());
        // On the event thread a modal setVisible starts its own event loop and returns after
        // dispose, so it can be called directly.
        if (EventQueue.isDispatchThread()) {
            setVisible(true);
            return;
        }
        try {
            // Off the event thread, invokeAndWait waits for setVisible to return, which happens
            // only after the dialog is disposed.
            EventQueue.invokeAndWait(() -> setVisible(true));
        } catch (InterruptedException e) {
            // The interrupt flag is set again, and disposal is queued so that the dialog does not
            // stay open after prompt has returned without an answer.
            Thread.currentThread().interrupt();
            EventQueue.invokeLater(this::dispose);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // A failure while showing the dialog is thrown again with the original cause.
            throw new IllegalStateException(e.getCause());
        }
    }

    public void close() {
        dispose();
    }
}
