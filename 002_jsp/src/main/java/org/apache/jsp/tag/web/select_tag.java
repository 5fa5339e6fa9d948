/*
 * Builds one select element as a string from the entries that options() computes, and marks the
 * option whose key equals the trimmed text of selected. Undeclared attributes follow the fixed
 * ones, the id defaults to the name, and the label uses the same id. The result is written label
 * first, or handed to a template as labelTag and selectTag.
 */
package org.apache.jsp.tag.web;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.DynamicAttributes;
import javax.servlet.jsp.tagext.JspFragment;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/**
 * A drop-down list (/WEB-INF/tags/select.tag). The options come from items (a map of value to
 * text, or a collection or array whose elements are both) or, without items, from the numbers
 * begin to end in steps of step. With a template the list and its label are handed to it as
 * labelTag and selectTag.
 */
public class select_tag extends SimpleTagSupport implements DynamicAttributes {

    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private String name;
    private Object items;
    private Object selected;
    private String label;
    private Boolean required;
    private Integer begin;
    private Integer end;
    private Integer step;
    private JspFragment template;

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(Object items) {
        this.items = items;
    }

    public void setSelected(Object selected) {
        this.selected = selected;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public void setBegin(Integer begin) {
        this.begin = begin;
    }

    public void setEnd(Integer end) {
        this.end = end;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public void setTemplate(JspFragment template) {
        this.template = template;
    }

    @Override
    public void setDynamicAttribute(String uri, String localName, Object value) {
        attributes.put(localName, value);
    }

    /**
     * Keys become the option values as strings, and the map values become the shown text. items
     * wins when it is a map, an Iterable or an array; any other items value falls through to the
     * range, and with no range the list is empty. Equal keys keep the first position and the last
     * text.
     */
    private Map<String, Object> options() {
        Map<String, Object> options = new LinkedHashMap<>();
        if (items instanceof Map<?, ?> map) {
            map.forEach((k, v) -> options.put(String.valueOf(k), v));
        } else if (items instanceof Iterable<?> list) {
            list.forEach(item -> options.put(String.valueOf(item), item));
        } else if (items != null && items.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(items); i++) {
                Object item = Array.get(items, i);
                options.put(String.valueOf(item), item);
            }
        } else if (begin != null && end != null) {
            // A missing or non-positive step counts as 1: begin 1, end 10, step 3 gives 1, 4, 7,
            // 10, and a begin above end gives no options.
            int by = step == null || step < 1 ? 1 : step;
            for (int i = begin; i <= end; i += by) {
                options.put(String.valueOf(i), i);
            }
        }
        return options;
    }

    @Override
    public void doTag() throws JspException, IOException {
        // selected may be any object, and its trimmed string must equal a key exactly: Integer
        // 2048 matches the key "2048", and " PEM " matches "PEM".
        String chosen = selected == null ? null : selected.toString().trim();
        StringBuilder b = new StringBuilder("<select");
        TagMarkup.attribute(b, "name", name);
        if (!attributes.containsKey("id")) {
            TagMarkup.attribute(b, "id", name);
        }
        TagMarkup.flag(b, "required", required);
        TagMarkup.attributes(b, attributes);
        b.append('>');
        for (Map.Entry<String, Object> option : options().entrySet()) {
            b.append("<option");
            TagMarkup.attribute(b, "value", option.getKey());
            // Keys are unique, so at most one option is marked; with chosen null none is.
            if (option.getKey().equals(chosen)) {
                b.append(" selected");
            }
            b.append('>').append(TagMarkup.escape(option.getValue())).append("</option>");
        }
        b.append("</select>");
        String labelTag = label == null ? "" : TagMarkup.label(Objects.toString(attributes.get("id"), name), label, required);

        JspContext context = getJspContext();
        if (template != null) {
            context.setAttribute("labelTag", labelTag);
            context.setAttribute("selectTag", b.toString());
            template.invoke(null);
        } else {
            context.getOut().write(labelTag + b);
        }
    }
}
