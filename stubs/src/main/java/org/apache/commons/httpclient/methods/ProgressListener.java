// Stands in for org.apache.commons.httpclient.methods.ProgressListener, a type that commons-httpclient 3.1 lacks.
package org.apache.commons.httpclient.methods;

import java.util.EventListener;

/**
 * Told how many bytes of its body a {@link ProgressPutMethod} has sent.
 */
public interface ProgressListener extends EventListener {

    void progress(ProgressEvent event);
}
