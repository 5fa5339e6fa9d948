/*
 * Shows one warning dialog over the applet's root container, with its title and message taken from
 * two fixed strings run through the applet's translate method.
 */
package com.elrorio.ftpapplet;

import javax.swing.JOptionPane;

public class ErrorDialog {
    private static final String[] strings;

    static {
        // Index 0 is the dialog title and index 1 the message; both are translated when shown, not
        // here.
        String[] tmp = new String[2];
        tmp[0] = unmask("");
        tmp[1] = unmask("");
        strings = tmp;
    }

    // Strings are stored XOR-masked with a repeating five-value key.
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 18;
                    break;
                case 1:
                    key = 24;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 51;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * The dialog is modal, so this blocks the calling thread until the user dismisses it.
     */
    public static void showError(FtpApplet app) {
        JOptionPane.showMessageDialog(app.getRootContainer(), app.translate(strings[1]),
                app.translate(strings[0]), JOptionPane.WARNING_MESSAGE);
    }
}
