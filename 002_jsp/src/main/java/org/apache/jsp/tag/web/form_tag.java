/*
 * Writes a post form whose action is the url under the context path, then the hidden token field,
 * then the tag body, then the closing element. Extra attributes given on the tag follow method and
 * accept-charset in the order given. Writing the token through CsrfToken.of creates it in the
 * session when needed, which PageController later requires on the post.
 */
package org.apache.jsp.tag.web;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.DynamicAttributes;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import com.elrorio.inet.mft.web.CsrfToken;

/**
 * A form that posts to url (/WEB-INF/tags/form.tag) and carries the session's CSRF token
 * (/WEB-INF/tags/csrf/token.tag) in a hidden field ahead of its body.
 */
public class form_tag extends SimpleTagSupport implements DynamicAttributes {

    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setDynamicAttribute(String uri, String localName, Object value) {
        attributes.put(localName, value);
    }

    @Override
    public void doTag() throws JspException, IOException {
        PageContext context = (PageContext) getJspContext();
        HttpSession session = context.getSession();
        StringBuilder b = new StringBuilder("<form");
        TagMarkup.attribute(b, "action", TagMarkup.url(context, url));
        // UTF-8 here matches the encoding PageController sets before it reads a post.
        b.append(" method=\"post\" accept-charset=\"UTF-8\"");
        TagMarkup.attributes(b, attributes);
        b.append("><input type=\"hidden\"");
        TagMarkup.attribute(b, "name", CsrfToken.FIELD);
        TagMarkup.attribute(b, "value", CsrfToken.of(session));
        b.append("/>");
        JspWriter out = context.getOut();
        out.write(b.toString());
        // The body is invoked into the same writer after the token, so the fields it writes land
        // inside the form.
        if (getJspBody() != null) {
            getJspBody().invoke(null);
        }
        out.write("</form>");
    }
}
