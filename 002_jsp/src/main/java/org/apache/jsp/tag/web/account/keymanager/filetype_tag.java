/*
 * Writes a select element whose name and id both come from the name attribute, with one option per
 * comma-separated format and the chosen format marked. Formats and the chosen value are trimmed
 * before use, and the comparison ignores case.
 */
package org.apache.jsp.tag.web.account.keymanager;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.jsp.tag.web.TagMarkup;

/**
 * The list of key file formats (/WEB-INF/tags/account/keymanager/filetype.tag). Items is a comma
 * separated list of formats; the selected one is preselected.
 */
public class filetype_tag extends SimpleTagSupport {

    private String name;
    private String items;
    private String selected;

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    @Override
    public void doTag() throws JspException, IOException {
        String chosen = selected == null ? "" : selected.trim();
        StringBuilder b = new StringBuilder("<select");
        TagMarkup.attribute(b, "name", name);
        TagMarkup.attribute(b, "id", name);
        b.append('>');
        // Null or empty items give a select with no options; "PEM, der" gives options PEM and der.
        for (String item : items == null || items.isEmpty() ? new String[0] : items.split(",")) {
            String format = item.trim();
            b.append("<option");
            TagMarkup.attribute(b, "value", format);
            // Case-insensitive, so selected=" pem " marks PEM; two formats that differ only in
            // case would both be marked.
            if (format.equalsIgnoreCase(chosen)) {
                b.append(" selected");
            }
            b.append('>').append(TagMarkup.escape(format)).append("</option>");
        }
        getJspContext().getOut().write(b.append("</select>").toString());
    }
}
