/*
 * Loads web-settings.properties once per instance and offers typed reads of it. The instance the
 * container creates as listener stores itself in the servlet context, where servlets reach it
 * through of; WebServer builds a separate instance only to read the port. Every read fails on a
 * missing key, so a setting must exist in the file even when its value is empty.
 */
package com.elrorio.inet.mft.web;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.jsp.JspFactory;

import org.apache.jasper.runtime.JspFactoryImpl;

/**
 * The web application's settings, read from web-settings.properties on the class path. As the
 * application's listener it installs the page runtime's JspFactory before a page loads and keeps
 * the settings as a context attribute for the controllers.
 */
public class WebSettings implements ServletContextListener {

    public static final String FILE = "/web-settings.properties";

    private static final String ATTRIBUTE = WebSettings.class.getName();

    private final Properties properties;

    public WebSettings() {
        this(load());
    }

    private WebSettings(Properties properties) {
        this.properties = properties;
    }

    private static Properties load() {
        Properties p = new Properties();
        // A missing file is reported by name instead of failing inside Properties.load on a null
        // stream.
        try (InputStream in = WebSettings.class.getResourceAsStream(FILE)) {
            if (in == null) {
                throw new IllegalStateException(FILE + " is missing from the class path");
            }
            p.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return p;
    }

    public static WebSettings of(ServletContext context) {
        // Null before contextInitialized has run and after contextDestroyed.
        return (WebSettings) context.getAttribute(ATTRIBUTE);
    }

    @Override
    public void contextInitialized(ServletContextEvent event) {
        JspFactory.setDefaultFactory(new JspFactoryImpl());
        ServletContext context = event.getServletContext();
        context.setAttribute(ATTRIBUTE, this);
        // Exposes the configured function name under the same name as the parameter
        // ContactListServlet reads.
        context.setAttribute("methodInvokerSetContacts", text("contacts.methodInvoker"));
    }

    @Override
    public void contextDestroyed(ServletContextEvent event) {
        event.getServletContext().removeAttribute(ATTRIBUTE);
    }

    public String text(String key) {
        String value = properties.getProperty(key);
        if (value == null) {
            throw new IllegalStateException("setting " + key + " is missing from " + FILE);
        }
        // Values are trimmed, so trailing spaces in the file do not break flag or number parsing.
        return value.trim();
    }

    public boolean flag(String key) {
        // Anything other than true, ignoring case, reads as false, including yes or 1.
        return Boolean.parseBoolean(text(key));
    }

    public int number(String key) {
        return Integer.parseInt(text(key));
    }

    /** A comma separated setting; empty for an empty value. */
    public List<String> list(String key) {
        String value = text(key);
        // Items are split on commas and trimmed, e.g. "rsa, dsa" gives [rsa, dsa]; an empty item
        // between two commas stays as an empty string.
        return value.isEmpty() ? List.of() : Arrays.stream(value.split(",")).map(String::trim).toList();
    }
}
