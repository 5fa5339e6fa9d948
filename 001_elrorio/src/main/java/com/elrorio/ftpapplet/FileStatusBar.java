/*
 * Builds the row under a file browser: an Up button, a Refresh button and a folder and file count.
 * Both buttons hand the bar's side flag to the shared controller, which routes the request to the
 * matching browser. Counts come in through setCounts. updateText rebuilds every caption from the
 * controller's localized texts, so calling it again after the texts change relabels the whole bar.
 */
package com.elrorio.ftpapplet;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The line under a browser: how many folders and files it shows, and its Up and Refresh buttons. */
public class FileStatusBar extends JPanel {
    /**
     * The inverse of the constructor's local flag; the button listeners capture it, so a bar built
     * with local=true asks the controller for the local browser.
     */
    private final boolean remote;
    private final FtpAppletController controller;
    private final JLabel countLabel = new JLabel();
    private final JButton upButton = new JButton();
    private final JButton refreshButton = new JButton();
    /**
     * Both start at 0, so a new bar reads "0 folders, 0 files" until setCounts is called.
     */
    private int folders, files;

    public FileStatusBar(boolean local, FtpAppletController controller) {
        // Left-aligned flow with a 4-pixel gap between parts and a 1-pixel gap above and below.
        super(new FlowLayout(FlowLayout.LEFT, 4, 1));
        this.remote = !local;
        this.controller = controller;
        setBackground(controller.getBackgroundColor());
        upButton.addActionListener(e -> controller.goUp(remote));
        refreshButton.addActionListener(e -> controller.refresh(remote));
        add(upButton);
        add(refreshButton);
        add(countLabel);
        // Gives the buttons and the count their first captions before the bar is shown.
        updateText();
    }

    public void setCounts(int folders, int files) {
        this.folders = folders;
        this.files = files;
        updateText();
    }

    public String getCountText() {
        return countLabel.getText();
    }

    public void updateText() {
        upButton.setText(controller.getLocalizedString("Up"));
        refreshButton.setText(controller.getLocalizedString("Refresh"));
        // Example: after setCounts(2, 5) with no text bundle loaded, getLocalizedString returns
        // each key unchanged, giving "2 folders, 5 files".
        countLabel.setText(folders + " " + controller.getLocalizedString("folders") + ", "
                + files + " " + controller.getLocalizedString("files"));
    }

    /**
     * Enabling and disabling always act on both buttons together and leave the count label alone.
     */
    public void disableButtons() {
        upButton.setEnabled(false);
        refreshButton.setEnabled(false);
    }

    public void enableButtons() {
        upButton.setEnabled(true);
        refreshButton.setEnabled(true);
    }
}
