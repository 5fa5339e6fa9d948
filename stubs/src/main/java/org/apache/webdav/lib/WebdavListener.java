// Stands in for org.apache.webdav.lib.WebdavListener, a WebDAV library type that slide-webdavlib 2.1 lacks.
package org.apache.webdav.lib;

import java.util.EventListener;

/**
 * Told how far a transfer of a {@link ResumableWebdavResource} has come.
 */
public interface WebdavListener extends EventListener {

    void progress(WebdavProgressEvent event);
}
