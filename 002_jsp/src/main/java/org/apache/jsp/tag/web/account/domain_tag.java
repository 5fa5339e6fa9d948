/*
 * Chooses how the account domain field is rendered and hands the markup to the tag body as page
 * attributes instead of writing it, so the page decides where field and label go. The choice rests
 * on the configuration's selection flag and on whether any domain items were given; the value is
 * the posted domain first, then the configured default.
 */
package org.apache.jsp.tag.web.account;

import java.io.IOException;

import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.jsp.tag.web.TagMarkup;

import com.elrorio.inet.mft.management.common.WebConfiguration;

/**
 * The account domain field (/WEB-INF/tags/account/domain.tag). It hands its body isHiddenInput,
 * domainInput and domainLabel: a hidden field with the default domain when the configuration lets
 * nobody choose, else a list of the domain items, or a text field of the given size without items.
 * A submitted domain stays selected.
 */
public class domain_tag extends SimpleTagSupport {

    public static final String FIELD = "domain";

    private WebConfiguration config;
    private String[] domainItems;
    private Integer size;

    public void setConfig(WebConfiguration config) {
        this.config = config;
    }

    public void setDomainItems(String[] domainItems) {
        this.domainItems = domainItems;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    @Override
    public void doTag() throws JspException, IOException {
        JspContext context = getJspContext();
        // A missing configuration is treated like disabled selection, so the field is hidden.
        boolean hidden = config == null || !config.isDomainSelection();
        String submitted = ((PageContext) context).getRequest().getParameter(FIELD);
        // The posted value wins over the default, so a page shown again after a failed post keeps
        // the user's entry.
        String value = submitted != null ? submitted : config == null ? null : config.getDefaultDomain();

        StringBuilder b = new StringBuilder();
        // Selection enabled but no items gives a free text field rather than an empty list.
        if (!hidden && domainItems != null && domainItems.length > 0) {
            b.append("<select name=\"" + FIELD + "\" id=\"" + FIELD + "\">");
            for (String item : domainItems) {
                b.append("<option");
                TagMarkup.attribute(b, "value", item);
                // Matching is exact and case-sensitive; with no posted value and no default
                // nothing is selected, since equals(null) is false.
                if (item.equals(value)) {
                    b.append(" selected");
                }
                b.append('>').append(TagMarkup.escape(item)).append("</option>");
            }
            b.append("</select>");
        } else {
            b.append("<input type=\"").append(hidden ? "hidden" : "text").append("\" name=\"" + FIELD + "\" id=\"" + FIELD + "\"");
            TagMarkup.attribute(b, "value", value);
            if (!hidden) {
                // A null size writes no size attribute.
                TagMarkup.attribute(b, "size", size);
            }
            b.append("/>");
        }
        context.setAttribute("isHiddenInput", hidden);
        context.setAttribute("domainInput", b.toString());
        context.setAttribute("domainLabel", TagMarkup.label(FIELD, TagMarkup.message(context, "Label.DOMAIN"), true));
        if (getJspBody() != null) {
            getJspBody().invoke(null);
        }
    }
}
