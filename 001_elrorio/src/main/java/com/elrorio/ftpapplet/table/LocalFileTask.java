/*
 * Builds an upload task from a selected local file. The constructor wraps the file in a
 * DownloadSource, marks the task as UPLOAD and picks an icon from the controller's layout mode,
 * while the name, path and size are read from the File on each call. Submitting and cancelling go
 * to the UploadHandler that created the task, and that handler's id is passed to the base class as
 * its totalBytes value. The icon resource names come from a static block that runs once when the
 * class loads.
 */
package com.elrorio.ftpapplet.table;

import com.elrorio.ftpapplet.FileSelection;
import com.elrorio.ftpapplet.LayoutMode;
import com.elrorio.ftpapplet.DownloadSource;
import com.elrorio.ftpapplet.FtpAppletController;
import com.elrorio.ftpapplet.UploadHandler;

import javax.swing.ImageIcon;

/**
 * Transfer task for a local file.
 */
public class LocalFileTask extends TransferTask {

    /**
     * Handler that receives this task's submit and cancel calls.
     */
    private UploadHandler callback = null;
    /**
     * Icon resource names: index 0 is used for the standard layout and index 1 for the reversed
     * one. The static block fills them.
     */
    private static final String[] strings;

    public LocalFileTask(FileSelection file, boolean canOverwrite, TextAreaPrintStream state, FtpAppletController context, UploadHandler owner) {

        super(context, owner.getId());

        // The overwrite flag is stored in aborted, which the base class reports through both
        // isAborted and isAbortRequested.
        aborted = canOverwrite;
        this.file = file;
        // The DownloadSource gets the file name, its parent directory, the overwrite flag and
        // false as its fourth argument. Its local path is set from the selection right after.
        entry = new DownloadSource(file.getFile().getName(), file.getFile().getParent(), canOverwrite, false);
        entry.setLocalPath(file.getPath());
        this.state = state;
        type = TransferMode.UPLOAD;
        callback = owner;
        // Only STANDARD and REVERSED set an icon; any other layout mode leaves icon null.
        if (context
            .getLayoutMode().equals(LayoutMode.STANDARD)) {
            icon = new ImageIcon(LocalFileTask.class.getResource(strings[0]));
        } else if (this.context
            .getLayoutMode().equals(LayoutMode.REVERSED)) {
            icon = new ImageIcon(LocalFileTask.class.getResource(strings[1]));
        }
    }

    public FileSelection getFile() {
        return file;
    }

    public String getName() {
        return file.getFile().getName();
    }

    /**
     * The absolute path is the value that FileInfo compares and that ProgressRegistry uses in its
     * key.
     */
    public String getPath() {
        return file.getFile().getAbsolutePath();
    }

    public long getSize() {
        // Read from disk on every call, so the result follows the file's current length;
        // File.length gives 0 for a missing file.
        return file.getFile().length();
    }

    public void submit() {
        callback.submit(this);
    }

    public void cancel() {

        // The stopped flag is set before the handler is told, so a check of isStopped made during
        // cancellation already sees true.
        stopped = true;
        callback.cancel();
    }

    // decodes the obfuscated icon resource names
    static {
        String as[] = new String[2];
        char ac[];
        ac = "".toCharArray();
        char ac1[] = ac;
        // Each character is XOR-ed with one of five keys, chosen by its index modulo 5, and the
        // result is interned.
        for (int j = 0; j < (ac = ac1).length; j++) {
            char c = ac1[j];
            switch (j % 5) {
                case 0:
                    c ^= 94;
                    break;

                case 1:
                    c ^= 127;
                    break;

                case 2:
                    c ^= 48;
                    break;

                case 3:
                    c ^= 101;
                    break;

                default:
                    c ^= 25;
                    break;
            }
            ac1[j] = c;
        }

        as[0] = (new String(ac1)).intern();
        // The second name goes through the same transform with the same keys.
        ac = "".toCharArray();
        ac1 = ac;
        for (int l = 0; l < (ac = ac1).length; l++) {
            char c1 = ac1[l];
            switch (l % 5) {
                case 0:
                    c1 ^= 94;
                    break;

                case 1:
                    c1 ^= 127;
                    break;

                case 2:
                    c1 ^= 48;
                    break;

                case 3:
                    c1 ^= 101;
                    break;

                default:
                    c1 ^= 25;
                    break;
            }
            ac1[l] = c1;
        }

        as[1] = (new String(ac1)).intern();
        // The final array is assigned once at class load, before any constructor can read it.
        strings = as;
    }
}
