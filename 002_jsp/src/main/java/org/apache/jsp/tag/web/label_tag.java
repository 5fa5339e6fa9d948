/*
 * Writes a label element around the tag body, and the body's output goes to the same writer
 * between the opening and closing tags. Only a required value of TRUE adds the class, and no for
 * attribute is written.
 */
package org.apache.jsp.tag.web;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/**
 * A label whose text is the tag body (/WEB-INF/tags/label.tag), marked when its field is required.
 */
public class label_tag extends SimpleTagSupport {

    private Boolean required;

    public void setRequired(Boolean required) {
        this.required = required;
    }

    @Override
    public void doTag() throws JspException, IOException {
        JspWriter out = getJspContext().getOut();
        out.write(Boolean.TRUE.equals(required) ? "<label class=\"required\">" : "<label>");
        if (getJspBody() != null) {
            getJspBody().invoke(null);
        }
        out.write("</label>");
    }
}
