// Stands in for org.apache.commons.httpclient.methods.ProgressEvent, a type that commons-httpclient 3.1 lacks.
package org.apache.commons.httpclient.methods;

import java.util.EventObject;

/**
 * The number of request body bytes sent so far.
 */
public class ProgressEvent extends EventObject {

    private final long bytes;

    public ProgressEvent(Object source, long bytes) {
        super(source);
        this.bytes = bytes;
    }

    public long getBytes() {
        return bytes;
    }
}
