package com.elrorio.ftpapplet.sites;

import com.elrorio.ftpapplet.connection.ConnectionInfo;

/** Finds a saved site profile by its name; the settings panel takes a known host's key and certificate from it. */
public interface SiteLookup {
    /** The profile of that name, null when none is saved. */
    ConnectionInfo findSite(String name);
}
