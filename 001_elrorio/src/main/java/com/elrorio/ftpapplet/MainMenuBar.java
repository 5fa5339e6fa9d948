/*
 * Builds the applet's menu bar: a File menu with save, open-settings and exit items and a Help
 * menu with help-contents and about items, each labelled by a key from menuLabels. Every item
 * receives this bar in its constructor, and actionPerformed forwards an event to the source's
 * activate method. updateMenuText later reapplies the label texts, reading them from
 * AppletResources instead of the PropertyLoader used at construction.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import com.elrorio.ftpapplet.menu.SaveMenuItem;

public class MainMenuBar extends JMenuBar implements ActionListener {
    private AppletResources resources;
    private PropertyLoader labels;
    private SaveMenuItem saveMenuItem;
    private OpenSettingsMenuItem openSettingsItem;
    private ExitAction exitItem;
    private AboutMenuItem aboutItem;
    private HelpContentsMenuItem helpContentsItem;
    private JMenu fileMenu;
    private JMenu helpMenu;
    /**
     * Keys by index: 0 about, 1 open settings, 2 help contents, 3 File menu, 4 Help menu, 5 exit,
     * 6 save; buildMenus and updateMenuText both rely on this order.
     */
    private static final String[] menuLabels = {decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};

    // Decodes the XOR-obfuscated string constants.
    private static String decode(String encoded) {
        // The key for each character cycles with its position modulo 5; the interned result lets
        // equal keys share one String.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 32;
                    break;
                case 1:
                    mask = 117;
                    break;
                case 2:
                    mask = 39;
                    break;
                case 3:
                    mask = 58;
                    break;
                default:
                    mask = 121;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    public MainMenuBar(AppletResources resources, PropertyLoader labels) {
        this.resources = resources;
        this.labels = labels;
        // Menus are built during construction, so labels must already hold the keys; the item
        // fields are non-null only after this call.
        this.buildMenus();
    }

    public OpenSettingsMenuItem getOpenSettingsItem() {
        return this.openSettingsItem;
    }

    private void buildMenus() {
        this.fileMenu = new JMenu(this.labels.getValue(menuLabels[3]));
        this.fileMenu.setMnemonic(KeyEvent.VK_F);
        this.saveMenuItem = new SaveMenuItem(this, this.resources, this.labels.getValue(menuLabels[6]));
        this.saveMenuItem.setMnemonic(KeyEvent.VK_S);
        this.fileMenu.add(this.saveMenuItem);
        this.openSettingsItem = new OpenSettingsMenuItem(this, this.resources, this.labels.getValue(menuLabels[1]));
        this.openSettingsItem.setMnemonic(KeyEvent.VK_G);
        this.fileMenu.add(this.openSettingsItem);
        this.exitItem = new ExitAction(this, this.resources, this.labels.getValue(menuLabels[5]));
        this.exitItem.setMnemonic(KeyEvent.VK_E);
        this.fileMenu.add(this.exitItem);
        this.add(this.fileMenu);
        this.helpMenu = new JMenu(this.labels.getValue(menuLabels[4]));
        this.helpMenu.setMnemonic(KeyEvent.VK_H);
        this.aboutItem = new AboutMenuItem(this, this.resources, this.labels.getValue(menuLabels[0]));
        this.aboutItem.setMnemonic(KeyEvent.VK_A);
        // The about item is created before help contents but added after it, so Help lists
        // contents first and about second.
        this.helpContentsItem = new HelpContentsMenuItem(this, this.resources, this.labels.getValue(menuLabels[2]));
        this.helpContentsItem.setMnemonic(KeyEvent.VK_C);
        this.helpMenu.add(this.helpContentsItem);
        this.helpMenu.add(this.aboutItem);
        this.add(this.helpMenu);
    }

    /**
     * The cast assumes every event source is an Actionable item; any other source throws
     * ClassCastException.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        ((Actionable) e.getSource()).activate();
    }

    /**
     * Text is read from resources instead of labels; the item fields must already exist, which the
     * constructor ensures through buildMenus.
     */
    protected void updateMenuText() {
        this.fileMenu.setText(this.resources.getString(menuLabels[3]));
        this.saveMenuItem.setText(this.resources.getString(menuLabels[6]));
        this.openSettingsItem.setText(this.resources.getString(menuLabels[1]));
        this.exitItem.setText(this.resources.getString(menuLabels[5]));
        this.helpMenu.setText(this.resources.getString(menuLabels[4]));
        this.aboutItem.setText(this.resources.getString(menuLabels[0]));
    }
}
