package org.apache.jsp.tag.web;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/**
 * A script element loading url under the context path, with the build version in its query
 * (/WEB-INF/tags/script.tag).
 */
public class script_tag extends SimpleTagSupport {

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
        StringBuilder b = new StringBuilder("<script type=\"text/javascript\"");
        TagMarkup.attribute(b, "src", TagMarkup.versioned(getJspContext(), url, version));
        getJspContext().getOut().write(b.append("></script>").toString());
    }
}
