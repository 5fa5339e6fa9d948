/*
 * Writes one script element that calls a function named by the request with the address book as an
 * array of string literals, so the including page receives the contacts as ordinary script values.
 * The function name comes from the parameter methodInvokerSetContacts, the contacts from the
 * setting contacts.list, each encoded by TagMarkup.script.
 */
package com.elrorio.inet.mft.web;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.jsp.tag.web.TagMarkup;

/**
 * /accounts/ContactList, which the compose page includes in its head: a script handing the
 * address book (setting contacts.list) to the method the parameter methodInvokerSetContacts names.
 * Nothing is written when the parameter names no method.
 */
public class ContactListServlet extends HttpServlet {

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String invoker = request.getParameter("methodInvokerSetContacts");
        // Only dotted identifiers pass, such as contacts.set or $x.y_1; a value with brackets,
        // spaces or quotes ends the request with an empty response, since the name is written into
        // the script without encoding.
        if (invoker == null || !invoker.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")) {
            return;
        }
        StringBuilder b = new StringBuilder("<script type=\"text/javascript\">").append(invoker).append("([");
        String separator = "";
        for (String contact : WebSettings.of(getServletContext()).list("contacts.list")) {
            b.append(separator).append(TagMarkup.script(contact));
            separator = ",";
        }
        PrintWriter out = response.getWriter();
        out.write(b.append("]);</script>").toString());
    }
}
