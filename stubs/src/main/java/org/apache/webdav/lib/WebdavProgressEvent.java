// Stands in for org.apache.webdav.lib.WebdavProgressEvent, a WebDAV library type that slide-webdavlib 2.1 lacks.
package org.apache.webdav.lib;

import java.util.EventObject;

/**
 * How many bytes of a file a ranged GET or PUT has reached, counted from the file's start.
 */
public class WebdavProgressEvent extends EventObject {

    private final String fileName;
    private final String path;
    private final long bytes;
    private final long totalBytes;

    public WebdavProgressEvent(Object source, String fileName, String path, long bytes, long totalBytes) {
        super(source);
        this.fileName = fileName;
        this.path = path;
        this.bytes = bytes;
        this.totalBytes = totalBytes;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public long getBytes() {
        return bytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}
