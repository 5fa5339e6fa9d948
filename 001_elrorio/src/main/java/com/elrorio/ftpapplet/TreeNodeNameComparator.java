/*
 * Orders DefaultMutableTreeNode objects by the case-insensitive text of their user objects, for
 * sorting tree children by name. Any other argument type throws IllegalArgumentException with
 * errorMessage.
 */
package com.elrorio.ftpapplet;

import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

class TreeNodeNameComparator implements Comparator {
    private static final String errorMessage = decode("");

    // Decodes the XOR-obfuscated string constant.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 53;
                    break;
                case 1:
                    mask = 33;
                    break;
                case 2:
                    mask = 15;
                    break;
                case 3:
                    mask = 111;
                    break;
                default:
                    mask = 49;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Example: "docs" against "Bin" compares 'd' with 'b' and returns a positive number, so "Bin"
     * sorts first; a null user object throws NullPointerException at toString.
     */
    @Override
    public int compare(Object obj0, Object obj1) {
        int be = AppletResources.controlFlag;
        // With a nonzero controlFlag only the first argument's type is checked before both are
        // cast.
        if (obj0 instanceof DefaultMutableTreeNode && (be != 0 || obj1 instanceof DefaultMutableTreeNode)) {
            return ((DefaultMutableTreeNode) obj0).getUserObject().toString().compareToIgnoreCase(((DefaultMutableTreeNode) obj1).getUserObject().toString());
        } else {
            throw new IllegalArgumentException(errorMessage);
        }
    }
}
