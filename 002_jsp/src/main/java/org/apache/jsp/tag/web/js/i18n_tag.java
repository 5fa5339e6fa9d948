/*
 * Gathers script texts over a whole request and writes them as one script object on demand. Each
 * use finds or creates the request-scoped registry before running its body, so entries the body
 * adds land in the map that a later flush reads, and every use in the request shares that map.
 */
package org.apache.jsp.tag.web.js;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.jsp.tag.web.TagMarkup;

/**
 * Collects the texts a page's scripts need (/WEB-INF/tags/js/i18n.tag). The body adds entries to
 * the request's "i18nRegistry" map; with flush the collected entries are written as the script
 * object i18n and the registry is emptied.
 */
public class i18n_tag extends SimpleTagSupport {

    public static final String REGISTRY = "i18nRegistry";

    private Boolean flush;

    public void setFlush(Boolean flush) {
        this.flush = flush;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void doTag() throws JspException, IOException {
        JspContext context = getJspContext();
        // The cast is unchecked, so any other kind of value stored under this name fails with
        // ClassCastException.
        Map<String, Object> registry = (Map<String, Object>) context.getAttribute(REGISTRY, PageContext.REQUEST_SCOPE);
        if (registry == null) {
            registry = new LinkedHashMap<>();
            context.setAttribute(REGISTRY, registry, PageContext.REQUEST_SCOPE);
        }
        if (getJspBody() != null) {
            getJspBody().invoke(null);
        }
        // Without flush, or with nothing collected, nothing is written and the entries wait for a
        // later flush.
        if (Boolean.TRUE.equals(flush) && !registry.isEmpty()) {
            StringBuilder b = new StringBuilder("<script type=\"text/javascript\">var i18n = {");
            String separator = "";
            for (Map.Entry<String, Object> e : registry.entrySet()) {
                // separator is empty only before the first entry, so two entries give
                // {K1:V1,K2:V2}, with each part passed through TagMarkup.script.
                b.append(separator).append(TagMarkup.script(e.getKey())).append(':').append(TagMarkup.script(e.getValue()));
                separator = ",";
            }
            context.getOut().write(b.append("};</script>").toString());
            // Emptied so that a later flush in the same request writes only the entries added
            // since.
            registry.clear();
        }
    }
}
