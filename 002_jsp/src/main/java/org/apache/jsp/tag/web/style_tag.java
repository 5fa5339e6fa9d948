/*
 * Writes a self-closed stylesheet link whose href is the inherited versionedUrl(); the tag has no
 * body and writes nothing else.
 */
package org.apache.jsp.tag.web;

import java.io.IOException;

import javax.servlet.jsp.JspException;

/**
 * A style sheet link under the context path, with the build version in its query
 * (/WEB-INF/tags/style.tag).
 */
public class style_tag extends VersionedUrlTag {

    @Override
    public void doTag() throws JspException, IOException {
        StringBuilder b = new StringBuilder("<link rel=\"stylesheet\" type=\"text/css\"");
        TagMarkup.attribute(b, "href", versionedUrl());
        getJspContext().getOut().write(b.append("/>").toString());
    }
}
