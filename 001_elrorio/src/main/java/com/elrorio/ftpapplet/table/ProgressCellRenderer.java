/*
 * Renders each cell of a transfer table from the TransferEntry held as the cell value. It looks up
 * the components registered for that entry in a ProgressRegistry, then picks a layout by comparing
 * the column's name with names read from the controller's settings. Rows whose entry was never
 * added through addEntry get the renderer itself, so they draw blank. The path, percent and size
 * columns build new labels and panels on every paint. The progress column reuses the registered
 * label and progress bar, and it can mark the task complete as a side effect of painting.
 */
package com.elrorio.ftpapplet.table;

import com.elrorio.util.StringUtil;
import com.elrorio.ftpapplet.PropertyLoader;
import com.elrorio.ftpapplet.TransferProgressInfo;
import com.elrorio.ftpapplet.TransferProgressModel;
import com.elrorio.ftpapplet.app.config.Defaults;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ProgressCellRenderer extends DefaultTableCellRenderer {

    //registry for associating table entries with their corresponding components..
    private ProgressRegistry registry = null;

    //source of the property loader and messages..
    private ItemTableModel model = null;

    //Base Constructor..
    public ProgressCellRenderer(ItemTableModel model) {
        //create the registry..
        registry = new ProgressRegistry();
        //save the incoming model..
        this.model = model;
    }

    /**
     * Registering here is what lets later paints find this entry's label and progress bar; an
     * unregistered row falls back to the blank renderer.
     */
    public void addEntry(TransferEntry entry) {
        //add entry to the registry..
        registry.register(entry);
    }

    public void removeEntry(TransferEntry entry) {
        //remove entry from the registry..
        registry.unregister(entry);
    }

    public ProgressRegistry getRegistry() {
        return registry;
    }

    public void clearEntries() {
        getRegistry().clear();
    }

    public ItemTableModel getModel() {
        return model;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
    	// An empty cell is answered with the renderer itself, but this check only runs while
    	// TransferTask.guard is 0.
    	if(TransferTask.guard==0){if (value == null) {
            return this;
        }}

        //retrieve the entry corresponding to this particular row..
        TransferEntry transferEntry = (TransferEntry) value;
    	
        TransferTask currentTask = transferEntry.getTask();

        //get list of components associated with this transfer entry..
        Vector components = getRegistry().getComponents(transferEntry);

        //perform a null check..
        if (components == null) {
            // Without a registered component list there is nothing to draw, so the row renders
            // blank.
            return this;
        }

        //get the name of this column..
        String columnName = table.getColumnName(column);

        //retrieve the property loader from our context..
        PropertyLoader settings = model.getController().getSettings();

        // The first three column layouts are only tried while TransferTask.guard is 0; otherwise
        // control goes straight to the progress-column check below.
        if (TransferTask.guard == 0) {if (columnName.equals(settings.getValue(strings[6]))) {
            JLabel folderLabel = new JLabel();
            folderLabel.setHorizontalAlignment(folderLabel.CENTER);
            folderLabel.setVerticalAlignment(folderLabel.TOP);
            folderLabel.setBorder(BorderFactory.createEmptyBorder(4, 1, 1, 1));

           // Selection is shown by blue text rather than a selection background, because these
           // components never take the table's selection colours.
           if (TransferTask.guard == 0) {folderLabel.setText(" " + currentTask.getPath());

            if (isSelected) {
                folderLabel.setForeground(Color.BLUE);
            } else {
                folderLabel.setForeground(Color.BLACK);
            }}
            return folderLabel;
        } else if (columnName.equals(settings.getValue(strings[2]))) {
            JPanel progressPercentPanel = new JPanel();
            progressPercentPanel.setLayout(new GridLayout(2, 1));

            progressPercentPanel.setBorder(BorderFactory.createEmptyBorder(4, 1, 1, 1));
            progressPercentPanel.setBackground(currentTask.getContext().getBackgroundColor());

            JLabel iconLabel = new JLabel(currentTask.getIcon());
            progressPercentPanel.add(iconLabel);

            JLabel transferPercent = new JLabel();
            transferPercent.setHorizontalAlignment(transferPercent.CENTER);
            transferPercent.setVerticalAlignment(transferPercent.TOP);
            
           // The percent text is set only for a task that is not stopped, not complete and whose
           // entry is selected; the label is still added, so the icon keeps the top row of the
           // two-row grid.
           if (TransferTask.guard == 0) { TransferProgressInfo info = currentTask.getCounter().getInfo(currentTask.getProgressPercent());

            if (!currentTask.isStopped()) {
                if (!currentTask.isComplete() && transferEntry.isSelected()) {
                    transferPercent.setText(info.getPercent() + " " + currentTask.getContext().getMessage(strings[1]));
                }}
                progressPercentPanel.add(transferPercent);
            }

            return progressPercentPanel;

        }

        else if (columnName.equals(settings.getValue(strings[0]))) {
            JPanel progressSizePanel = new JPanel();
            progressSizePanel.setLayout(new GridLayout(2, 1));
            progressSizePanel.setBackground(currentTask.getContext().getBackgroundColor());
            progressSizePanel.setBorder(BorderFactory.createEmptyBorder(4, 1, 1, 1));

            JLabel transferName = new JLabel();
            transferName.setHorizontalAlignment(transferName.CENTER);
            transferName.setVerticalAlignment(transferName.TOP);

            // A configured suffix is appended when it has text, e.g. name "report.txt" with suffix
            // ".part" shows " report.txt.part".
            String transferLabel = currentTask.getEntry().getName();
            String suffix = Defaults.getNameSuffix();

            if (StringUtil.hasText(suffix)) {
                transferLabel += suffix;
            }

            if (TransferTask.guard == 0) {transferName.setText(" " + transferLabel);}
            if (isSelected) {
                transferName.setForeground(Color.BLUE);
            } else {
                transferName.setForeground(Color.BLACK);
            }
            progressSizePanel.add(transferName);

            JLabel progressSize = new JLabel();
            progressSize.setHorizontalAlignment(progressSize.CENTER);
            progressSize.setVerticalAlignment(progressSize.TOP);

           // Same rule as the percent column: the size text shows only for a running, incomplete,
           // selected entry, and the empty label still fills the second row.
           if (TransferTask.guard == 0) {TransferProgressInfo info = currentTask.getCounter().getInfo(currentTask.getProgressPercent());

            if (!currentTask.isStopped()) {
                if (!currentTask.isComplete() && transferEntry.isSelected()) {
                    progressSize.setText(info.getSize() + " " + currentTask.getContext().getMessage(strings[8]));
                }}
                progressSizePanel.add(progressSize);
            }

            return progressSizePanel;

        }}

        // This column reuses the components stored in the registry, so text set on them survives
        // into the next paint of the same row.
        if (columnName.equals(settings.getValue(strings[5]))) {
            JPanel progressLabelPanel = new JPanel(new GridLayout(2, 1));
            progressLabelPanel.setBorder(BorderFactory.createEmptyBorder(4, 1, 1, 1));
            progressLabelPanel.setBackground(currentTask.getContext().getBackgroundColor());

            // The registry's list must hold the JLabel at index 0 and the JProgressBar at index 1,
            // or these casts fail.
            JLabel copyLabel = (JLabel) components.get(0);
            copyLabel.setHorizontalAlignment(copyLabel.CENTER);
            copyLabel.setVerticalAlignment(copyLabel.TOP);
           if (TransferTask.guard == 0) {
            // An active task returns only the red label, without the panel or progress bar.
            if (currentTask.isActive()) {
                copyLabel.setText(getModel().getController().getMessage(strings[3]));
                copyLabel.setForeground(Color.RED);
                return copyLabel;
            }

            else if (!currentTask.isStopped()) {
                if (!currentTask.isComplete()) {
                    TransferProgressModel progressModel = currentTask.getCounter();

                    if (progressModel.getProgressBar().isIndeterminate()) {
                        copyLabel.setText(strings[4]);
                        progressLabelPanel.add(copyLabel);
                    } else {
                        TransferProgressInfo info = progressModel.getInfo(currentTask.getProgressPercent());

                       // The count text is only replaced when a transferred amount is present;
                       // otherwise the reused label keeps its previous text.
                       if (TransferTask.guard == 0) {if (info.getTransferred().length() > 0) {
                            copyLabel.setText(info.getTransferred() + strings[7] + info.getTotal() + "");
                        }}

                        // When the percent reaches 100, painting itself marks the task complete
                        // and stops the counter, so later paints take the complete branch and
                        // leave the label text as it was.
                        if (currentTask.getProgressPercent() >= 100) {
                            currentTask.setComplete(true);
                            progressModel.setRunning(false);
                        }
                        progressLabelPanel.add(copyLabel);
                    }
                } else {
                    progressLabelPanel.add(copyLabel);
                }
            } else {
                progressLabelPanel.add(copyLabel);
            }
           }
            // The bar is only moved for tasks that are not stopped; an indeterminate bar is set to
            // 100 and its counter finished, otherwise the value is the percent, e.g. 42 gives 42.
            JProgressBar progressBar = (JProgressBar) components.get(1);

            if (!currentTask.isStopped()) {
                TransferProgressModel progressModel = currentTask.getCounter();
               if (TransferTask.guard == 0) {if (progressModel.getProgressBar().isIndeterminate()) {
                    progressBar.setValue(100);
                    progressModel.finish();
                } else {
                    progressBar.setValue(currentTask.getProgressPercent());
                }}
            }

            progressLabelPanel.add(progressBar);

            return progressLabelPanel;

        }
       
        // Columns matching no configured name use the default renderer unchanged.
        return this;
    }

    private static final String[] strings = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""), };

    /**
     * Each character is XORed with a five-entry key picked by position i % 5, and the result is
     * interned.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            chars[i] ^= new int[]{33, 19, 89, 43, 80}[i % 5];
        }
        return new String(chars).intern();
    }
}
