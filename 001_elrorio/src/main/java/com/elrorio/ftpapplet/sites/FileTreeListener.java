/*
 * Callback interface with one method for each site tree change, each passing the affected profile.
 */
package com.elrorio.ftpapplet.sites;

import com.elrorio.ftpapplet.connection.ConnectionInfo;

/** Told when a site is put into the site tree or taken out of it. */
public interface FileTreeListener {
    void siteAdded(ConnectionInfo site);

    void siteRemoved(ConnectionInfo site);
}
