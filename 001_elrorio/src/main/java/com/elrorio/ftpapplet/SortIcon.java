/*
 * Paints an 8-pixel filled triangle whose tip points up or down, in the colour of the component it
 * is drawn on.
 */
package com.elrorio.ftpapplet;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/** The small triangle of a sorted column header: 0 points up (ascending), 1 down (descending). */
public class SortIcon implements Icon {
    private static final int SIZE = 8;
    private final int direction;

    public SortIcon(int direction) {
        this.direction = direction;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // With no component to ask for a colour, gray is used.
        g.setColor(c == null ? java.awt.Color.GRAY : c.getForeground());
        // Any direction other than 0, such as 2 or -1, draws the downward triangle.
        if (direction == 0)
            g.fillPolygon(new int[] {x, x + SIZE / 2, x + SIZE}, new int[] {y + SIZE, y, y + SIZE}, 3);
        else
            g.fillPolygon(new int[] {x, x + SIZE / 2, x + SIZE}, new int[] {y, y + SIZE, y}, 3);
    }

    @Override
    public int getIconWidth() {
        return SIZE;
    }

    @Override
    public int getIconHeight() {
        return SIZE;
    }
}
