// Stands in for the WebdavResource members that slide-webdavlib 2.1 lacks: ranged GET/PUT, stream PUT, listeners, interrupt.
package org.apache.webdav.lib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.HttpURL;
import org.apache.commons.httpclient.methods.EntityEnclosingMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.ProgressPutMethod;
import org.apache.commons.httpclient.util.URIUtil;

/**
 * A WebDAV resource that resumes transfers: GET and PUT of a byte range
 * (Range / Content-Range headers), with listeners told of the progress and an
 * interrupt that aborts the request in flight.
 */
public class ResumableWebdavResource extends WebdavResource {

    private final List<WebdavListener> listeners = new CopyOnWriteArrayList<WebdavListener>();
    private volatile HttpMethod current;

    public ResumableWebdavResource(HttpURL httpURL) throws HttpException, IOException {
        super(httpURL);
    }

    public void addWebdavListener(WebdavListener listener) {
        listeners.add(listener);
    }

    public void removeWebdavListener(WebdavListener listener) {
        listeners.remove(listener);
    }

    /** Aborts the GET or PUT this resource is running. */
    public void interrupt() {
        HttpMethod method = current;
        if (method != null) {
            method.abort();
        }
    }

    /** Reads the whole remote file into the local one, telling the listeners the progress. */
    public boolean getMethod(String path, File file) throws HttpException, IOException {
        return getMethod(path, file, 0, -1, -1);
    }

    /**
     * Reads bytes from..to of the remote file (all of it when to is negative)
     * into the same place of the local file, keeping the local bytes before
     * from. A server that ignores the range sends the whole file, which then
     * replaces the local one.
     */
    public boolean getMethod(String path, File file, long from, long to, long total) throws HttpException, IOException {
        GetMethod method = new GetMethod(URIUtil.encodePathQuery(path));
        if (to >= 0) {
            method.setRequestHeader("Range", "bytes=" + from + "-" + to);
        }
        try {
            int status = execute(method);
            if (status != HttpStatus.SC_PARTIAL_CONTENT && status != HttpStatus.SC_OK) {
                return false;
            }
            if (total < 0) {
                total = method.getResponseContentLength();
            }
            long position = status == HttpStatus.SC_PARTIAL_CONTENT ? from : 0;
            InputStream in = method.getResponseBodyAsStream();
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            try {
                out.setLength(position);
                out.seek(position);
                byte[] buffer = new byte[8192];
                for (int n; in != null && (n = in.read(buffer)) != -1;) {
                    out.write(buffer, 0, n);
                    position += n;
                    fireProgress(file.getName(), path, position, total);
                }
            } finally {
                out.close();
            }
            return true;
        } finally {
            finish(method);
        }
    }

    /** Sends bytes from..to of the local file as that range of a file of total bytes. */
    public boolean putMethod(String path, final File file, final long from, long to, long total) throws HttpException, IOException {
        InputStream in = new FileInputStream(file);
        try {
            in.skipNBytes(from);
            final long length = to - from + 1;
            ProgressPutMethod method = new ProgressPutMethod(URIUtil.encodePathQuery(path));
            method.setRequestHeader("Content-Range", "bytes " + from + "-" + to + "/" + total);
            method.setRequestBody(limit(in, length));
            method.setRequestContentLength(length);
            method.addProgressListener(event -> fireProgress(file.getName(), path, from + event.getBytes(), total));
            return isSuccess(method);
        } finally {
            in.close();
        }
    }

    /** Sends the first length bytes of the stream as the file's body; a length of 0 or less sends all of it, chunked. */
    public boolean putMethod(String path, InputStream data, long length) throws HttpException, IOException {
        ProgressPutMethod method = new ProgressPutMethod(URIUtil.encodePathQuery(path));
        method.setRequestBody(length > 0 ? limit(data, length) : data);
        method.setRequestContentLength(length > 0 ? length : EntityEnclosingMethod.CONTENT_LENGTH_CHUNKED);
        return isSuccess(method);
    }

    /**
     * Opens the remote file from offset on; closing the stream releases the
     * connection. A server that ignores the range sends the whole file, whose
     * first offset bytes are skipped here.
     */
    public InputStream getMethodData(String path, long offset) throws HttpException, IOException {
        GetMethod method = new GetMethod(URIUtil.encodePathQuery(path));
        if (offset > 0) {
            method.setRequestHeader("Range", "bytes=" + offset + "-");
        }
        try {
            int status = execute(method);
            if (status != HttpStatus.SC_OK && status != HttpStatus.SC_PARTIAL_CONTENT) {
                throw new HttpException(method.getStatusText());
            }
            InputStream in = method.getResponseBodyAsStream();
            if (status == HttpStatus.SC_OK && in != null) {
                in.skipNBytes(offset);
            }
            current = null;
            return in;
        } catch (IOException ex) {
            finish(method);
            throw ex;
        }
    }

    private int execute(HttpMethod method) throws IOException {
        generateIfHeader(method);
        generateTransactionHeader(method);
        current = method;
        int status = retrieveSessionInstance().executeMethod(method);
        setStatusCode(status);
        return status;
    }

    private boolean isSuccess(HttpMethod method) throws IOException {
        try {
            int status = execute(method);
            return status >= 200 && status < 300;
        } finally {
            finish(method);
        }
    }

    private void finish(HttpMethod method) {
        current = null;
        method.releaseConnection();
    }

    private void fireProgress(String fileName, String path, long bytes, long total) {
        WebdavProgressEvent event = new WebdavProgressEvent(this, fileName, path, bytes, total);
        for (WebdavListener listener : listeners) {
            listener.progress(event);
        }
    }

    /** The next length bytes of in, then end of stream. */
    private static InputStream limit(InputStream in, final long length) {
        return new FilterInputStream(in) {
            private long left = length;

            public int read() throws IOException {
                if (left <= 0) {
                    return -1;
                }
                left--;
                return super.read();
            }

            public int read(byte[] b, int off, int len) throws IOException {
                if (left <= 0) {
                    return -1;
                }
                int n = super.read(b, off, (int) Math.min(len, left));
                if (n > 0) {
                    left -= n;
                }
                return n;
            }
        };
    }
}
