/*
 * Writes a script element pointing at the inherited versionedUrl(), with an explicit closing tag
 * because HTML does not accept a self-closed script element.
 */
package org.apache.jsp.tag.web;

import java.io.IOException;

import javax.servlet.jsp.JspException;

/**
 * A script element loading url under the context path, with the build version in its query
 * (/WEB-INF/tags/script.tag).
 */
public class script_tag extends VersionedUrlTag {

    @Override
    public void doTag() throws JspException, IOException {
        StringBuilder b = new StringBuilder("<script type=\"text/javascript\"");
        TagMarkup.attribute(b, "src", versionedUrl());
        getJspContext().getOut().write(b.append("></script>").toString());
    }
}
