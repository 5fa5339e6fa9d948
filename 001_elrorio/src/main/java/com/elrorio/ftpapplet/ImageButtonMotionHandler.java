/*
 * Shows the button as pressed during a drag only while the pointer is inside it.
 */
package com.elrorio.ftpapplet;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/** Shows an {@link ImageButton} pressed only while a drag stays over it. */
class ImageButtonMotionHandler extends MouseMotionAdapter {
    private final ImageButton button;

    ImageButtonMotionHandler(ImageButton button) {
        this.button = button;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        // A disabled button never shows as pressed.
        if (!button.enabled) return;
        boolean inside = button.contains(e.getPoint());
        // The button is repainted only when the pressed state changes, not on every drag event.
        if (inside != button.pressed) {
            button.pressed = inside;
            button.repaint();
        }
    }
}
