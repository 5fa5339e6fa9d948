/*
 * Writes an img element whose src is put under the context path, with the trimmed description as
 * alt and, only when that text is non-empty, as title. Extra attributes follow in the order given
 * and are escaped like the others.
 */
package org.apache.jsp.tag.web;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.DynamicAttributes;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/**
 * An image under the context path with its description as alternative text and title
 * (/WEB-INF/tags/image.tag).
 */
public class image_tag extends SimpleTagSupport implements DynamicAttributes {

    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private String source;
    private String description;

    public void setSource(String source) {
        this.source = source;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void setDynamicAttribute(String uri, String localName, Object value) {
        attributes.put(localName, value);
    }

    @Override
    public void doTag() throws JspException, IOException {
        String text = description == null ? "" : description.trim();
        StringBuilder b = new StringBuilder("<img");
        TagMarkup.attribute(b, "src", TagMarkup.url(getJspContext(), source));
        // alt is always written, empty when there is no description, which in HTML marks the image
        // as decorative rather than leaving the attribute out.
        TagMarkup.attribute(b, "alt", text);
        if (!text.isEmpty()) {
            TagMarkup.attribute(b, "title", text);
        }
        TagMarkup.attributes(b, attributes);
        getJspContext().getOut().write(b.append("/>").toString());
    }
}
