/*
 * Keeps one label and one progress bar per TransferEntry in a Hashtable, keyed by the entry's
 * position and its task's path. register creates the pair, setStatusText and getComponents look it
 * up, and unregister or clear drop it. Lookups need an earlier register call with the same key.
 */
package com.elrorio.ftpapplet.table;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class ProgressRegistry {

    /**
     * Each value holds the label at index 0 and the progress bar at index 1.
     */
    private Hashtable<String, Vector<JComponent>> componentsByKey = null;

    public ProgressRegistry() {
        componentsByKey = new Hashtable<String, Vector<JComponent>>();

    }

    public void setStatusText(TransferEntry entry, String text) {
        // If no row was registered, getComponents returns null and this line throws a
        // NullPointerException.
        JLabel lbl = (JLabel) getComponents(entry).get(0);
        lbl.setText(text);
    }

    public void register(TransferEntry entry) {
        Vector<JComponent> row = new Vector<JComponent>();

        //component 0 = label
        JLabel lbl = new JLabel();
        lbl.setHorizontalAlignment(SwingConstants.CENTER);
        lbl.setVerticalAlignment(SwingConstants.TOP);
        row.add(lbl);

        //component 1 = progress bar
        JProgressBar bar = new JProgressBar();
        bar.setStringPainted(true);
        row.add(bar);

        // Registering again with the same key replaces the earlier row.
        componentsByKey.put(keyOf(entry), row);
    }

    public void unregister(TransferEntry entry) {
        componentsByKey.remove(keyOf(entry));
    }

    public void clear() {
        componentsByKey.clear();
    }

    public Vector<JComponent> getComponents(TransferEntry entry) {
        return componentsByKey.get(keyOf(entry));
    }

    private String keyOf(TransferEntry entry) {
        // For example, position 3 and path /tmp/a.txt give "3_/tmp/a.txt". If either value changes
        // later, the old row can no longer be found until the entry is registered again.
        return entry.getPosition()+"_"+entry.getTask().getPath();
    }
}
