/*
 * The callback ProgressDialog calls on each change of its bar.
 */
package com.elrorio.util.ui.progress;

import java.util.EventListener;

public interface ProgressListener extends EventListener {
    void progressChanged(ProgressEvent event);
}
