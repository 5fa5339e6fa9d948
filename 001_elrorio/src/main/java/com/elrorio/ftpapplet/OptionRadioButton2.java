/*
 * Radio button for an option, created unselected and labelled with the string that AppletResources
 * maps to buttonLabel. The constructor hooks up the supplied item listener and registers both the
 * button and its ButtonGroup with the resources object. Background and foreground colours come
 * from the same resources. Activation is left entirely to resources.optionActivated.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class OptionRadioButton2 extends JRadioButton implements Actionable {
    private AppletResources resources;
    private static final String buttonLabel = decode("");

    // Decodes the XOR-obfuscated string constant.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 113;
                    break;
                case 1:
                    mask = 111;
                    break;
                case 2:
                    mask = 92;
                    break;
                case 3:
                    mask = 85;
                    break;
                default:
                    mask = 112;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    public OptionRadioButton2(ItemListener itemListener, AppletResources resources, ButtonGroup group) {
        // The label is looked up once here and the button starts unselected, so a default choice
        // must be selected elsewhere.
        super(resources.getString(buttonLabel), false);
        this.addItemListener(itemListener);
        this.resources = resources;
        // Registration uses this.resources, so the field must be assigned before these calls.
        this.resources.addOptionButton(this);
        this.resources.addButtonGroup(group);
        this.setBackground(resources.getBackgroundColor());
        this.setForeground(resources.getForegroundColor());
    }

    /**
     * Does not change the selection state; it only signals resources, which decides what the
     * option does.
     */
    @Override
    public void activate() {
        this.resources.optionActivated();
    }
}
