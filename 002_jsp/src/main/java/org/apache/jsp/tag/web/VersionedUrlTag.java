/*
 * Holds the url and version a page sets on a tag and turns them into one address through
 * TagMarkup.versioned; subclasses call versionedUrl when writing their element.
 */
package org.apache.jsp.tag.web;

import javax.servlet.jsp.tagext.SimpleTagSupport;

/** A tag naming a file by url under the context path, written with the build version in its query. */
public abstract class VersionedUrlTag extends SimpleTagSupport {

    private String url;
    private String version;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    protected String versionedUrl() {
        return TagMarkup.versioned(getJspContext(), url, version);
    }
}
