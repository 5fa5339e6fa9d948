/*
 * Enables the input panel's confirm button once its input field holds non-whitespace text,
 * checking on every key press and release. It only ever turns the button on; clearing the field
 * does not turn it off here.
 */
package com.elrorio.ftpapplet;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class FieldKeyListener implements KeyListener {

	private final InputPanel panel;

	private FieldKeyListener(InputPanel panel) {
		this.panel = panel;
	}

	public void keyTyped(KeyEvent evt) {
	}

	public void keyPressed(KeyEvent evt) {		
		// trim makes a field holding only spaces count as empty.
		if (InputPanel.getInputField(panel).getText().trim().length() > 0) {
			InputPanel.getConfirmButton(panel).setActive(true);
		}
	}

	public void keyReleased(KeyEvent evt) {
		if (InputPanel.getInputField(panel).getText().trim().length() > 0) {
			InputPanel.getConfirmButton(panel).setActive(true);
		}
	}
}
