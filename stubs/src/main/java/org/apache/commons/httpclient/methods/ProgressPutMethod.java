// Stands in for the commons-httpclient PutMethod members addProgressListener and interrupt, which 3.1 lacks.
package org.apache.commons.httpclient.methods;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A PUT that tells its listeners how much of the body has been sent, and that
 * can be interrupted from another thread.
 */
public class ProgressPutMethod extends PutMethod {

    private final List<ProgressListener> listeners = new CopyOnWriteArrayList<ProgressListener>();

    public ProgressPutMethod(String uri) {
        super(uri);
    }

    public void addProgressListener(ProgressListener listener) {
        listeners.add(listener);
    }

    /** Aborts the request; a body being sent stops with an IOException. */
    public void interrupt() {
        abort();
    }

    protected RequestEntity generateRequestEntity() {
        RequestEntity entity = super.generateRequestEntity();
        return entity == null ? null : new CountingEntity(entity);
    }

    private void fireProgress(long bytes) {
        ProgressEvent event = new ProgressEvent(this, bytes);
        for (ProgressListener listener : listeners) {
            listener.progress(event);
        }
    }

    /** Passes the body through, counting the bytes as they are written. */
    private class CountingEntity implements RequestEntity {
        private final RequestEntity entity;

        CountingEntity(RequestEntity entity) {
            this.entity = entity;
        }

        public boolean isRepeatable() {
            return entity.isRepeatable();
        }

        public long getContentLength() {
            return entity.getContentLength();
        }

        public String getContentType() {
            return entity.getContentType();
        }

        public void writeRequest(OutputStream out) throws IOException {
            entity.writeRequest(new FilterOutputStream(out) {
                private long bytes;

                public void write(int b) throws IOException {
                    out.write(b);
                    fireProgress(++bytes);
                }

                public void write(byte[] b, int off, int len) throws IOException {
                    out.write(b, off, len);
                    bytes += len;
                    fireProgress(bytes);
                }
            });
        }
    }
}
