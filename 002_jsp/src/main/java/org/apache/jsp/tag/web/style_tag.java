package org.apache.jsp.tag.web;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/**
 * A style sheet link under the context path, with the build version in its query
 * (/WEB-INF/tags/style.tag).
 */
public class style_tag extends SimpleTagSupport {

    private String url;
    private String version;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public void doTag() throws JspException, IOException {
        StringBuilder b = new StringBuilder("<link rel=\"stylesheet\" type=\"text/css\"");
        TagMarkup.attribute(b, "href", TagMarkup.versioned(getJspContext(), url, version));
        getJspContext().getOut().write(b.append("/>").toString());
    }
}
