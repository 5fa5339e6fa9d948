/*
 * Builds the HTML fragments the tag handlers write: values escaped for text and attributes, values
 * encoded as script string literals, and site-absolute URLs given the context path. The attribute
 * helpers append to a caller's StringBuilder and skip null values, so a tag can pass optional
 * attributes without checks of its own.
 */
package org.apache.jsp.tag.web;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.jstl.fmt.LocaleSupport;

/**
 * Markup the tag handlers share: escaped attribute values, URLs under the context path, labels and
 * the dynamic attributes a page passes through (tagDynamicAttributes.tag).
 */
public final class TagMarkup {

    private TagMarkup() {
    }

    public static String escape(Object value) {
        if (value == null) {
            return "";
        }
        String s = value.toString();
        StringBuilder b = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Both quote kinds are escaped, so the result fits inside double- or single-quoted
            // attributes as well as element text; e.g. a<b"c becomes a&lt;b&#034;c.
            switch (c) {
                case '&' -> b.append("&amp;");
                case '<' -> b.append("&lt;");
                case '>' -> b.append("&gt;");
                case '"' -> b.append("&#034;");
                case '\'' -> b.append("&#039;");
                default -> b.append(c);
            }
        }
        return b.toString();
    }

    /** A string literal for a script, safe inside a script element. */
    public static String script(Object value) {
        String s = value == null ? "" : value.toString();
        StringBuilder b = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20 || c == '<' || c == '>' || c == '&') {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }

    /** Puts the context path in front of an absolute URL (url.tag); other URLs stay as they are. */
    public static String url(JspContext context, String url) {
        // Relative URLs, full URLs and protocol-relative ones starting with // pass unchanged;
        // only a single leading slash is prefixed, e.g. /img/a.png under context /app gives
        // /app/img/a.png.
        if (url == null || !url.startsWith("/") || url.startsWith("//")) {
            return url;
        }
        HttpServletRequest request = (HttpServletRequest) ((PageContext) context).getRequest();
        return request.getContextPath() + url;
    }

    /** The URL with the build version as query, so a new build bypasses cached files. */
    public static String versioned(JspContext context, String url, String version) {
        String u = url(context, url);
        // The version is joined with ? or & depending on whether the URL already has a query:
        // /a.js with version 7 gives /a.js?v=7, /a.js?x=1 gives /a.js?x=1&v=7; a null or empty
        // version leaves the URL unchanged.
        return version == null || version.isEmpty() ? u : u + (u.indexOf('?') < 0 ? "?v=" : "&v=") + version;
    }

    public static void attribute(StringBuilder b, String name, Object value) {
        if (value != null) {
            b.append(' ').append(name).append("=\"").append(escape(value)).append('"');
        }
    }

    public static void flag(StringBuilder b, String name, Boolean on) {
        // Only Boolean.TRUE writes the bare attribute; null and false write nothing.
        if (Boolean.TRUE.equals(on)) {
            b.append(' ').append(name);
        }
    }

    public static void attributes(StringBuilder b, Map<String, Object> attributes) {
        for (Map.Entry<String, Object> e : attributes.entrySet()) {
            attribute(b, e.getKey(), e.getValue());
        }
    }

    /** A label for the field with the given id; the text is markup from the page. */
    public static String label(String forId, String text, Boolean required) {
        StringBuilder b = new StringBuilder("<label");
        attribute(b, "for", forId);
        if (Boolean.TRUE.equals(required)) {
            b.append(" class=\"required\"");
        }
        return b.append('>').append(text == null ? "" : text.trim()).append("</label>").toString();
    }

    public static String message(JspContext context, String key) {
        return LocaleSupport.getLocalizedMessage((PageContext) context, key);
    }
}
