/*
 * Mouse handler that makes an ImageButton behave like a push button. Pressing marks it pressed,
 * and releasing fires an ACTION_PERFORMED event to every action listener, but only if the button
 * is still pressed, enabled and under the pointer.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Presses an {@link ImageButton} and fires its action when the mouse is released over it. */
class ImageButtonMouseHandler extends MouseAdapter {
    private final ImageButton button;

    ImageButtonMouseHandler(ImageButton button) {
        this.button = button;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (!button.enabled) return;
        button.pressed = true;
        button.repaint();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Whether to fire is decided before pressed is cleared. A release outside the button, or
        // after the pointer has left it, fires nothing.
        boolean fire = button.pressed && button.enabled && button.contains(e.getPoint());
        button.pressed = false;
        button.repaint();
        if (!fire) return;
        // The event has the button as its source and an empty command string.
        ActionEvent event = new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "");
        // Loops over an array taken from the listener list first, so listeners added or removed
        // during dispatch do not change this loop.
        for (Object l : button.actionListeners.toArray())
            ((ActionListener) l).actionPerformed(event);
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        // Tracked even when the button is disabled, and with no repaint.
        button.hovered = true;
    }

    @Override
    public void mouseExited(MouseEvent e) {
        button.hovered = false;
        // Leaving the button cancels the press, so a release outside it cannot fire the action.
        if (button.pressed) {
            button.pressed = false;
            button.repaint();
        }
    }
}
