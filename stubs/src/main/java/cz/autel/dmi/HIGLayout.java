// Stands in for HIGLayout (cz.autel.dmi.HIGLayout), which no registry serves: a grid of fixed or preferred-size rows and columns.
package cz.autel.dmi;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Lays components out on a grid. A width or height above 0 is that many pixels; 0 (or a
 * row or column beyond the arrays given) takes the largest preferred size of the
 * components placed in it.
 */
public class HIGLayout implements LayoutManager2 {
    private final int[] widths;
    private final int[] heights;
    private final Map<Component, HIGConstraints> constraints = new HashMap<>();

    public HIGLayout(int[] widths, int[] heights) {
        this.widths = widths.clone();
        this.heights = heights.clone();
    }

    @Override
    public void addLayoutComponent(Component comp, Object constraint) {
        if (!(constraint instanceof HIGConstraints))
            throw new IllegalArgumentException("HIGLayout needs HIGConstraints");
        constraints.put(comp, ((HIGConstraints) constraint).copy());
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
        throw new IllegalArgumentException("HIGLayout needs HIGConstraints");
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    private int[] sizes(Container parent, boolean columns) {
        int[] given = columns ? widths : heights;
        int count = given.length;
        for (HIGConstraints c : constraints.values())
            count = Math.max(count, columns ? c.column : c.row);
        int[] sizes = new int[count];
        for (int i = 0; i < count; i++)
            sizes[i] = i < given.length ? Math.max(given[i], 0) : 0;
        for (Component comp : parent.getComponents()) {
            HIGConstraints c = constraints.get(comp);
            if (c == null || !comp.isVisible()) continue;
            int i = (columns ? c.column : c.row) - 1;
            if (i < given.length && given[i] > 0) continue;
            Dimension pref = comp.getPreferredSize();
            sizes[i] = Math.max(sizes[i], columns ? pref.width : pref.height);
        }
        return sizes;
    }

    private static int sum(int[] sizes, int upTo) {
        int total = 0;
        for (int i = 0; i < upTo; i++) total += sizes[i];
        return total;
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            int[] cols = sizes(parent, true);
            int[] rows = sizes(parent, false);
            Insets in = parent.getInsets();
            return new Dimension(sum(cols, cols.length) + in.left + in.right,
                    sum(rows, rows.length) + in.top + in.bottom);
        }
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            int[] cols = sizes(parent, true);
            int[] rows = sizes(parent, false);
            Insets in = parent.getInsets();
            for (Component comp : parent.getComponents()) {
                HIGConstraints c = constraints.get(comp);
                if (c == null) continue;
                int cellX = in.left + sum(cols, c.column - 1);
                int cellY = in.top + sum(rows, c.row - 1);
                int cellW = cols[c.column - 1];
                int cellH = rows[c.row - 1];
                Dimension pref = comp.getPreferredSize();
                int w = Math.min(pref.width, cellW);
                int h = Math.min(pref.height, cellH);
                int x = place(c.align, 'l', 'r', cellX, cellW, w);
                int y = place(c.align, 't', 'b', cellY, cellH, h);
                boolean stretchX = c.align.indexOf('l') >= 0 && c.align.indexOf('r') >= 0;
                boolean stretchY = c.align.indexOf('t') >= 0 && c.align.indexOf('b') >= 0;
                comp.setBounds(x, y, stretchX ? cellW : w, stretchY ? cellH : h);
            }
        }
    }

    private static int place(String align, char start, char end, int cell, int cellSize, int size) {
        boolean s = align.indexOf(start) >= 0;
        boolean e = align.indexOf(end) >= 0;
        if (s) return cell;
        if (e) return cell + cellSize - size;
        return cell + (cellSize - size) / 2;
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    @Override
    public void invalidateLayout(Container target) {
    }
}
