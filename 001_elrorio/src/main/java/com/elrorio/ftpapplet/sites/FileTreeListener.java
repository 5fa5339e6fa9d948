package com.elrorio.ftpapplet.sites;

import com.elrorio.ftpapplet.connection.ConnectionInfo;

/** Told by {@link SiteTreeModel} when a site is put into the tree or taken out of it. */
public interface FileTreeListener {
    void siteAdded(ConnectionInfo site);

    void siteRemoved(ConnectionInfo site);
}
