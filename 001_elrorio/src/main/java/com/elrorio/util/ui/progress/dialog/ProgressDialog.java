/*
 * A Swing window around a single progress bar that passes the bar's model changes on to registered
 * listeners. Work on the window, such as showing it, switching indeterminate mode and closing it,
 * is queued to the event thread with invokeLater. That queue runs in order, so a close called
 * right after construction still comes after the show.
 */
package com.elrorio.util.ui.progress.dialog;

import com.elrorio.util.ui.progress.ProgressEvent;
import com.elrorio.util.ui.progress.ProgressListener;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * A small non-modal window with a progress bar, shown over its owner as soon as it is made and closed by
 * {@link #close()}. Listeners hear of every change of the bar. Its methods may be called from any thread.
 */
public class ProgressDialog extends JDialog {

    private final JProgressBar bar = new JProgressBar();
    /**
     * A copy-on-write list lets listeners be added from any thread while fireProgress walks a
     * snapshot of the list.
     */
    private final CopyOnWriteArrayList<ProgressListener> listeners = new CopyOnWriteArrayList<ProgressListener>();

    public ProgressDialog(Frame owner) {
        super(owner, false);
        bar.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        getContentPane().add(bar, BorderLayout.CENTER);
        // Every change to the bar's model, whether to its value, maximum or range, produces a
        // ProgressEvent carrying the bar's current value.
        bar.getModel().addChangeListener(e -> fireProgress());
        pack();
        // pack gives the bar its preferred size; the width is then raised to at least 300 pixels.
        setSize(Math.max(getWidth(), 300), getHeight());
        setLocationRelativeTo(owner);
        // Shown later on the event thread rather than here, since the constructor may run on
        // another thread.
        SwingUtilities.invokeLater(() -> setVisible(true));
    }

    public void addProgressListener(ProgressListener listener) {
        listeners.add(listener);
    }

    public void setIndeterminate(boolean indeterminate) {
        SwingUtilities.invokeLater(() -> bar.setIndeterminate(indeterminate));
    }

    /** Hides the window and releases it. */
    public void close() {
        SwingUtilities.invokeLater(this::dispose);
    }

    private void fireProgress() {
        ProgressEvent event = new ProgressEvent(this, bar.getValue(), bar.getMaximum());
        for (ProgressListener listener : listeners) {
            listener.progressChanged(event);
        }
    }
}
