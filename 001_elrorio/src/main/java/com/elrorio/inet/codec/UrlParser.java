/*
 * Parses the string once with java.net.URL and answers each part from it; the constructor throws
 * MalformedURLException for bad syntax or an unknown protocol.
 */
package com.elrorio.inet.codec;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Splits a URL into its parts.
 */
public class UrlParser {

    private final URL url;

    public UrlParser(String url) throws MalformedURLException {
        this.url = new URL(url);
    }

    public String getProtocol() {
        return url.getProtocol();
    }

    public String getHost() {
        return url.getHost();
    }

    /** The port the URL names, or the default port of its protocol when it names none. */
    public int getPort() {
        int port = url.getPort();
        return port == -1 ? url.getDefaultPort() : port;
    }

    public String getPath() {
        return url.getPath();
    }

    public String getQuery() {
        return url.getQuery();
    }

    public String toExternalForm() {
        return url.toExternalForm();
    }
}
