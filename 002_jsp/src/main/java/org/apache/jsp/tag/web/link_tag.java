/*
 * Writes an anchor whose opening tag is complete before the body runs, so the body's output
 * becomes the link text.
 */
package org.apache.jsp.tag.web;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/**
 * A link whose text is the tag body (/WEB-INF/tags/link.tag). The URL gets the context path and,
 * unless encodeUrl is false, the session id where cookies are off; newWindow opens it in a new
 * window.
 */
public class link_tag extends SimpleTagSupport {

    private String url;
    private Boolean newWindow;
    private Boolean encodeUrl;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setNewWindow(Boolean newWindow) {
        this.newWindow = newWindow;
    }

    public void setEncodeUrl(Boolean encodeUrl) {
        this.encodeUrl = encodeUrl;
    }

    @Override
    public void doTag() throws JspException, IOException {
        // The cast relies on the context being a PageContext, which is what the servlet container
        // passes to a tag it runs.
        PageContext context = (PageContext) getJspContext();
        String href = TagMarkup.url(context, url);
        // Only an explicit FALSE skips encodeURL; null encodes, and the servlet container decides
        // whether a session id is actually added.
        if (!Boolean.FALSE.equals(encodeUrl)) {
            href = ((HttpServletResponse) context.getResponse()).encodeURL(href);
        }
        StringBuilder b = new StringBuilder("<a");
        TagMarkup.attribute(b, "href", href);
        // Only TRUE opens a new window; null and false leave the target out.
        if (Boolean.TRUE.equals(newWindow)) {
            b.append(" target=\"_blank\"");
        }
        JspWriter out = context.getOut();
        out.write(b.append('>').toString());
        if (getJspBody() != null) {
            getJspBody().invoke(null);
        }
        out.write("</a>");
    }
}
