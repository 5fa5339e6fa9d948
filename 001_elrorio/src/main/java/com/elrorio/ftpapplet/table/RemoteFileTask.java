/*
 * Builds a download task from a remote DownloadSource. The task is marked DOWNLOAD, takes its
 * name, path and size from that source, and gets an icon chosen by the controller's layout mode.
 * submit and cancel are passed to the DownloadHandler that owns the task, and that handler's id
 * goes to the base class as totalBytes. The icon names are produced by a static block that runs
 * once at class load.
 */
package com.elrorio.ftpapplet.table;

import com.elrorio.ftpapplet.LayoutMode;
import com.elrorio.ftpapplet.DownloadSource;
import com.elrorio.ftpapplet.DownloadHandler;
import com.elrorio.ftpapplet.FtpAppletController;

import javax.swing.ImageIcon;

/**
 * Transfer task for a remote entry.
 */
public class RemoteFileTask extends TransferTask {

    /**
     * Handler that receives this task's submit and cancel calls.
     */
    private DownloadHandler callback = null;
    /**
     * Icon resource names filled by the static block. The constructor uses index 1 for STANDARD
     * and index 0 for REVERSED, the opposite of the order in LocalFileTask.
     */
    private static final String[] strings;

    public RemoteFileTask(DownloadSource entry, TextAreaPrintStream state, FtpAppletController context, DownloadHandler owner, boolean canOverwrite) {

        super(context, owner.getId());
        this.entry = entry;
        this.state = state;
        callback = owner;
        // As in the upload task, the overwrite flag is stored in aborted.
        aborted = canOverwrite;
        type = TransferMode.DOWNLOAD;
        // Only STANDARD and REVERSED set an icon; any other layout mode leaves icon null.
        if (this.context
            .getLayoutMode().equals(LayoutMode.STANDARD)) {
            // Resources are resolved relative to LocalFileTask's class. That class is in the same
            // package, so relative names resolve the same way they would from this class.
            icon = new ImageIcon(LocalFileTask.class.getResource(strings[1]));
        } else if (this.context
            .getLayoutMode().equals(LayoutMode.REVERSED)) {
            icon = new ImageIcon(LocalFileTask.class.getResource(strings[0]));
        }
    }

    public long getSize() {
        return entry.getSize();
    }

    public String getName() {
        return entry.getName();
    }

    public String getPath() {
        return entry.getPath();
    }

    public void submit() {

        callback.submit(this);
    }

    public void cancel() {

        // The stopped flag is set before the handler is told to cancel.
        stopped = true;
        callback.cancel();
    }

    // decodes the obfuscated icon resource names
    static {
        String as[] = new String[2];
        char ac[];
        ac = "".toCharArray();
        char ac1[] = ac;
        // Each character is XOR-ed with one of five keys, chosen by its index modulo 5. These keys
        // differ from LocalFileTask's, and the result is interned.
        for (int j = 0; j < (ac = ac1).length; j++) {
            char c = ac1[j];
            switch (j % 5) {
                case 0:
                    c ^= 62;
                    break;

                case 1:
                    c ^= 94;
                    break;

                case 2:
                    c ^= 91;
                    break;

                case 3:
                    c ^= 100;
                    break;

                default:
                    c ^= 42;
                    break;
            }
            ac1[j] = c;
        }

        as[0] = (new String(ac1)).intern();
        // The second name uses the same five keys.
        ac = "".toCharArray();
        ac1 = ac;
        for (int l = 0; l < (ac = ac1).length; l++) {
            char c1 = ac1[l];
            switch (l % 5) {
                case 0:
                    c1 ^= 62;
                    break;

                case 1:
                    c1 ^= 94;
                    break;

                case 2:
                    c1 ^= 91;
                    break;

                case 3:
                    c1 ^= 100;
                    break;

                default:
                    c1 ^= 42;
                    break;
            }
            ac1[l] = c1;
        }

        as[1] = (new String(ac1)).intern();
        // Assigned once at class load, before any constructor runs.
        strings = as;
    }
}
