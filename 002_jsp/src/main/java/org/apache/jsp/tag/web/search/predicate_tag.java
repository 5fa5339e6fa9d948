/*
 * Publishes a fixed map of search predicates to the page that uses the tag. When the two-argument
 * setJspContext is called, the tag works inside a Jasper JspContextWrapper. The map then leaves
 * through syncEndTagFile as an end-of-tag variable, renamed through the aliases. Otherwise it is
 * set directly under var in the given context.
 */
package org.apache.jsp.tag.web.search;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.jasper.runtime.JspContextWrapper;

/**
 * The comparisons a search field can use, as a map of predicate to the sign shown for it
 * (/WEB-INF/tags/search/predicate.tag). The tag exposes the map as resultPredicateItems; the page
 * names the variable it wants through var, or through the alias map it passes with its context.
 */
public class predicate_tag extends SimpleTagSupport {

    private static final String RESULT = "resultPredicateItems";

    private String var;

    public void setVar(String var) {
        this.var = var;
    }

    public void setJspContext(JspContext context, Map<String, String> aliases) {
        ArrayList<String> atEnd = new ArrayList<>(List.of(RESULT));
        super.setJspContext(new JspContextWrapper(context, null, null, atEnd, aliases));
    }

    @Override
    public void doTag() throws JspException, IOException {
        Map<String, String> items = new LinkedHashMap<>();
        // The insertion order gt, lt, eq becomes the option order of the search page, and
        // WebPagesTest expects gt first.
        items.put("gt", ">");
        items.put("lt", "<");
        items.put("eq", "=");
        JspContext context = getJspContext();
        if (context instanceof JspContextWrapper wrapper) {
            wrapper.setAttribute(RESULT, items);
            wrapper.syncEndTagFile();
        } else {
            context.setAttribute(var, items);
        }
    }
}
