/*
 * Builds the markup of one form field as a string, then either writes it or hands it to a
 * template. The setters and setDynamicAttribute only store what the page passes. doTag reads them
 * once, appends the known attributes in a fixed order with the undeclared ones after them, and
 * builds the label from the same id. In a template the field and label arrive as the page
 * attributes inputTag and labelTag, and the template writes them.
 */
package org.apache.jsp.tag.web;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.DynamicAttributes;
import javax.servlet.jsp.tagext.JspFragment;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/**
 * A form field (/WEB-INF/tags/input.tag): an input element of the given type, or a textarea, with
 * its name as id unless it is hidden or the page gives an id. With a template the field and its label are handed to it as labelTag and inputTag; without one the
 * label is written before the field, or after it for a checkbox.
 */
public class input_tag extends SimpleTagSupport implements DynamicAttributes {

    /**
     * Undeclared attributes in the order the page gives them; a name given twice keeps its first
     * place and its last value.
     */
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private String type;
    private String name;
    private String value;
    private String label;
    private Integer limit;
    private Boolean required;
    private Boolean sensitive;
    private Boolean checked;
    private Boolean disabled;
    private JspFragment template;

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    /** A field holding personal data: the browser does not offer earlier entries for it. */
    public void setSensitive(Boolean sensitive) {
        this.sensitive = sensitive;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setDisabled(Boolean disabled) {
        this.disabled = disabled;
    }

    public void setTemplate(JspFragment template) {
        this.template = template;
    }

    @Override
    public void setDynamicAttribute(String uri, String localName, Object value) {
        attributes.put(localName, value);
    }

    @Override
    public void doTag() throws JspException, IOException {
        // An empty name is handled like no name, so name and id both get null.
        String id = name == null || name.isEmpty() ? null : name;
        boolean textarea = "textarea".equals(type);
        StringBuilder b = new StringBuilder(textarea ? "<textarea" : "<input");
        // Attributes are appended as type, name, id, value, maxlength, required and so on, and
        // WebPagesTest matches that order as exact text.
        if (!textarea) {
            TagMarkup.attribute(b, "type", type);
        }
        TagMarkup.attribute(b, "name", id);
        // A hidden field gets no id, and a page-given id replaces the name-derived one; that id is
        // written later with the other undeclared attributes.
        if (!"hidden".equals(type) && !attributes.containsKey("id")) {
            TagMarkup.attribute(b, "id", id);
        }
        if (!textarea) {
            TagMarkup.attribute(b, "value", value);
        }
        TagMarkup.attribute(b, "maxlength", limit);
        TagMarkup.flag(b, "required", required);
        // Only TRUE turns autocomplete off; null and false leave the browser's default.
        if (Boolean.TRUE.equals(sensitive)) {
            TagMarkup.attribute(b, "autocomplete", "off");
        }
        TagMarkup.flag(b, "checked", checked);
        TagMarkup.flag(b, "disabled", disabled);
        TagMarkup.attributes(b, attributes);
        // A textarea carries its value as escaped content between its tags rather than as a value
        // attribute.
        b.append(textarea ? ">" + TagMarkup.escape(value) + "</textarea>" : "/>");
        // The label points at the page-given id when there is one, else at the name; with no label
        // text the label is the empty string, also inside a template.
        String labelTag = label == null ? "" : TagMarkup.label(Objects.toString(attributes.get("id"), id), label, required);

        JspContext context = getJspContext();
        if (template != null) {
            context.setAttribute("labelTag", labelTag);
            context.setAttribute("inputTag", b.toString());
            // The fragment writes to this tag's current writer, and the field itself is not
            // written here.
            template.invoke(null);
        } else if ("checkbox".equals(type)) {
            context.getOut().write(b + labelTag);
        } else {
            context.getOut().write(labelTag + b);
        }
    }
}
