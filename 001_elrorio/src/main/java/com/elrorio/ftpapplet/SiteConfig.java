/*
 * Reads start-up options from a table of name-value pairs and turns each value into text with
 * toString. Numeric options go through one parser that falls back to a default, and yes-no options
 * count as on unless they are set to false. The saved-site lookup is the one value not taken from
 * the table: it arrives later through its setter.
 */
package com.elrorio.ftpapplet;

import com.elrorio.ftpapplet.sites.SiteLookup;

import java.util.Hashtable;
import java.util.Map;

/**
 * The start-up parameters of the window (what an applet page would give as its
 * parameters): the site the settings panel starts with and the client's options.
 */
public class SiteConfig {
    /**
     * Keys and values are of unknown types, so a lookup uses the name as given, and a value of any
     * type is read as text.
     */
    private final Map<?, ?> parameters;
    private SiteLookup siteLookup;

    public SiteConfig(Hashtable<?, ?> parameters) {
        this.parameters = parameters;
    }

    /** The parameter's text, null when it is not set. */
    public String getParameter(String name) {
        Object value = parameters.get(name);
        return value == null ? null : value.toString();
    }

    /**
     * Trims before parsing, so " 2121 " gives 2121; a missing value, or text such as "abc", gives
     * the fallback.
     */
    private int number(String name, int fallback) {
        String value = getParameter(name);
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public String getHost() { return getParameter("host"); }
    /**
     * Port 21 when unset or unreadable; the server port further down falls back to 0 instead.
     */
    public int getPort() { return number("port", 21); }
    public String getUser() { return getParameter("user"); }
    public String getUserSuffix() { return getParameter("userSuffix"); }
    public String getPassword() { return getParameter("password"); }
    /**
     * Passive unless the parameter is exactly false, in any case; an absent value, or "no", still
     * means passive.
     */
    public boolean isPassive() { return !"false".equalsIgnoreCase(getParameter("passive")); }
    public String getStartDir() { return getParameter("startDir"); }
    public String getRemoteRoot() { return getParameter("remoteRoot"); }
    public String getProxyUser() { return getParameter("proxyUser"); }
    public String getProxyPassword() { return getParameter("proxyPassword"); }
    public String getServerType() { return getParameter("serverType"); }
    public String getServerHost() { return getParameter("serverHost"); }
    public int getServerPort() { return number("serverPort", 0); }
    public String getServerUser() { return getParameter("serverUser"); }
    public String getServerPassword() { return getParameter("serverPassword"); }
    public String getServerCommand() { return getParameter("serverCommand"); }
    /** The saved sites, by name; null until the controller has read them. */
    public SiteLookup getSiteLookup() { return siteLookup; }
    public void setSiteLookup(SiteLookup siteLookup) { this.siteLookup = siteLookup; }
    /**
     * Same rule as passive: the server fields stay editable unless the parameter says false.
     */
    public boolean isServerEditable() { return !"false".equalsIgnoreCase(getParameter("serverEditable")); }
}
