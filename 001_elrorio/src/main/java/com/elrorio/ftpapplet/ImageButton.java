/*
 * Draws one of three icons on an AWT Canvas to act as a button. Mouse and motion handler objects
 * attached in the constructor receive the pointer events. paint chooses the image from the pressed
 * and enabled flags. The preferred and minimum sizes both equal the normal icon's dimensions.
 */
package com.elrorio.ftpapplet;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;

public class ImageButton extends Canvas {

    protected Vector actionListeners = new Vector();

    int width, height;

    boolean hovered = false;

    boolean pressed = false;

    boolean enabled = true;

    ImageIcon normalIcon, pressedIcon, disabledIcon;

    public ImageButton(ImageIcon normalIcon, ImageIcon pressedIcon) {
        // setIcons must run first because it fills width and height from the normal icon, which
        // setSize then uses.
        setIcons(normalIcon, pressedIcon);
        setSize(width, height);
        this.addMouseListener(new ImageButtonMouseHandler(this));
        this.addMouseMotionListener(new ImageButtonMotionHandler(this));
    }

    /**
     * normalIcon must be non-null. width and height are captured here but the canvas is not
     * resized, so a later call changes only what getPreferredSize reports.
     */
    public void setIcons(ImageIcon normalIcon, ImageIcon pressedIcon) {
        this.normalIcon = normalIcon;
        this.pressedIcon = pressedIcon;
        this.disabledIcon = new ImageIcon(normalIcon.getImage());
        this.width = normalIcon.getIconWidth();
        this.height = normalIcon.getIconHeight();
    }

    public void paint(Graphics g) {
        // The pressed image takes priority over the enabled state.
        if (this.pressed) {
            g.drawImage(pressedIcon.getImage(), 0, 0, this);
        } else if (this.enabled) {
            g.drawImage(normalIcon.getImage(), 0, 0, this);
        } else {
            g.drawImage(disabledIcon.getImage(), 0, 0, this);
        }
    }

    /**
     * Overrides the Component method: only the local flag changes and a repaint is requested; the
     * superclass state is not updated.
     */
    public void setEnabled(boolean b) {
        this.enabled = b;
        repaint();
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void addActionListener(ActionListener l) {
        actionListeners.addElement(l);
    }

    public void removeActionListener(ActionListener l) {
        actionListeners.removeElement(l);
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public Dimension getPreferredSize() {
        return new Dimension(normalIcon.getIconWidth(), normalIcon
                .getIconHeight());
    }
}
