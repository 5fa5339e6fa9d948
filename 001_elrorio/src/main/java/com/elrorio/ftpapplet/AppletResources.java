/*
 * Adds to FtpApplet the lookup of texts and colours, registration of the view option buttons and
 * their groups, a callback when an option is chosen, and loading and saving of settings, both of
 * which may throw IOException.
 */
package com.elrorio.ftpapplet;

import java.awt.Color;
import java.io.File;
import java.io.IOException;

import javax.swing.ButtonGroup;

/**
 * The client's texts, colours and view options as the menus and the view buttons see
 * them. {@link FtpAppletController} is the one implementation.
 */
public interface AppletResources extends FtpApplet {
    int controlFlag = 0;

    String getString(String key);

    String lookup(String key);

    Color getBackgroundColor();

    Color getForegroundColor();

    int getTextAlignment();

    void addOptionButton(OptionRadioButton2 button);

    void addButtonGroup(ButtonGroup group);

    void optionActivated();

    void loadSettings(File file, boolean showErrors) throws IOException;

    void saveSettings() throws IOException;
}
