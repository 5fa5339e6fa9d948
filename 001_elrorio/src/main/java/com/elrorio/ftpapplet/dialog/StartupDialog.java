/*
 * Builds a modal welcome notice from localized strings and the controller's dialog background,
 * with a checkbox that decides whether later starts show it again. The OK button records an
 * unchecked box in SettingsStore and disposes the window, and shouldShow reads that stored choice
 * back.
 */
package com.elrorio.ftpapplet.dialog;

import com.elrorio.ftpapplet.FtpAppletController;
import com.elrorio.ftpapplet.config.SettingsStore;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The first-start notice: how to open a site; the user may turn it off for later starts. */
public class StartupDialog extends JDialog {
    /**
     * Settings key for the user's choice; the only value this class ever writes under it is the
     * string false.
     */
    static final String SHOW_KEY = "startupDialog.show";

    public StartupDialog(JFrame owner, FtpAppletController controller) {
        super(owner, controller.getLocalizedString("Welcome"), true);
        JPanel panel = new JPanel(new BorderLayout(8, 8));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.setBackground(controller.getDialogBackground());
        panel.add(new JLabel(controller.getLocalizedString(
                "Open a settings file from the File menu to connect to a site.")), BorderLayout.CENTER);
        // Starts checked, so pressing OK without touching it changes no setting.
        JCheckBox again = new JCheckBox(controller.getLocalizedString("Show this at start-up"), true);
        again.setBackground(controller.getDialogBackground());
        JButton ok = new JButton(controller.getLocalizedString("OK"));
        ok.addActionListener(e -> {
            // Only unchecking writes and saves; checking the box never writes true back.
            if (!again.isSelected()) {
                SettingsStore.put(SHOW_KEY, "false");
                SettingsStore.save();
            }
            dispose();
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.setBackground(controller.getDialogBackground());
        buttons.add(again);
        buttons.add(ok);
        panel.add(buttons, BorderLayout.SOUTH);
        setContentPane(panel);
        // Packs before centering, so the placement uses the final size.
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * A missing value (null) or anything other than exactly false means show.
     */
    public static boolean shouldShow() {
        return !"false".equals(SettingsStore.get(SHOW_KEY));
    }
}
