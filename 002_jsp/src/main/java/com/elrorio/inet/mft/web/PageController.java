/*
 * Base of the form pages: subclasses supply the attributes a page reads and the fields a post must
 * fill, and this class runs the same sequence for every request. A POST is decoded as UTF-8, its
 * token compared, then required fields in map order and finally the password pair; the first
 * failure becomes the page's error, and the page is prepared and shown again with the posted
 * parameters still on the request.
 */
package com.elrorio.inet.mft.web;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;
import javax.servlet.jsp.jstl.core.Config;

import com.elrorio.inet.mft.transport.web.accounts.AccountOptionsVO;
import com.elrorio.inet.mft.transport.web.common.ResponseResult;

/**
 * The controller at a page's address. GET puts the request attributes the page reads in place and
 * forwards to the page (init parameter "page"). POST checks the token, the fields the page marks
 * as required and the password confirmation; on a fault it shows the page again with the error as
 * "responseResult". A valid post belongs to the server's back end, which this application does not
 * contain, so it is answered with 501.
 */
public abstract class PageController extends HttpServlet {

    /** Puts the attributes the page reads into the request. */
    protected abstract void prepare(HttpServletRequest request, WebSettings settings);

    /** The required fields of the form as they stand for this request, by name, with their label keys. */
    protected abstract Map<String, String> requiredFields(HttpServletRequest request, WebSettings settings);

    /** The password field and its confirmation, or null when the form has none. */
    protected String[] passwordFields() {
        return null;
    }

    protected WebSettings settings() {
        return WebSettings.of(getServletContext());
    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        show(request, response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // This must come before any parameter is read, including by CsrfToken.matches, because the
        // encoding only affects parameters not yet parsed.
        request.setCharacterEncoding("UTF-8");
        if (!CsrfToken.matches(request)) {
            response.sendError(HttpServletResponse.SC_FORBIDDEN, "The form has expired; open the page again.");
            return;
        }
        String error = check(request);
        if (error != null) {
            // The page is forwarded to rather than redirected, so prepare and the tags can still
            // read the posted parameters, e.g. the domain tag keeps the submitted domain.
            request.setAttribute("responseResult", ResponseResult.error(error));
            show(request, response);
            return;
        }
        response.sendError(HttpServletResponse.SC_NOT_IMPLEMENTED, "This request is carried out by the server's back end.");
    }

    private void show(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        prepare(request, settings());
        // The page path comes from this servlet's init parameter page; forward keeps the request
        // with its attributes.
        request.getRequestDispatcher(getInitParameter("page")).forward(request, response);
    }

    /** The error message for the first fault of the posted form, or null when it has none. */
    private String check(HttpServletRequest request) throws ServletException, IOException {
        // Messages come from the bundle named by the JSTL localization context parameter, in the
        // request's locale, the same bundle TagMarkup.message reads for labels.
        ResourceBundle messages = ResourceBundle.getBundle(
                getServletContext().getInitParameter(Config.FMT_LOCALIZATION_CONTEXT), request.getLocale());
        for (Map.Entry<String, String> field : requiredFields(request, settings()).entrySet()) {
            if (!present(request, field.getKey())) {
                // The label key is resolved first and substituted as {0}, e.g. a missing username
                // on the sign-up form formats Error.REQUIRED_FIELD with the text of Label.NAME.
                return MessageFormat.format(messages.getString("Error.REQUIRED_FIELD"), messages.getString(field.getValue()));
            }
        }
        String[] passwords = passwordFields();
        // Missing and empty count as the same value: with neither password posted the check
        // passes, while a posted value against a missing one fails.
        if (passwords != null && !Objects.toString(request.getParameter(passwords[0]), "")
                .equals(Objects.toString(request.getParameter(passwords[1]), ""))) {
            return messages.getString("Error.PASSWORD_MISMATCH");
        }
        return null;
    }

    /** True when the field has a value that is not blank; a form may post a field twice. */
    private static boolean present(HttpServletRequest request, String name) throws ServletException, IOException {
        String[] values = request.getParameterValues(name);
        // Any non-blank value of a repeated field satisfies it, so values " " and "x" count as
        // present while a lone " " does not.
        if (values != null) {
            return Arrays.stream(values).anyMatch(v -> !v.isBlank());
        }
        // Without a parameter, a multipart post may still carry the field as a file; getPart is
        // reached only for multipart bodies, and an empty upload counts as missing.
        String type = request.getContentType();
        if (type != null && type.startsWith("multipart/")) {
            Part part = request.getPart(name);
            return part != null && part.getSize() > 0;
        }
        return false;
    }

    /** The signed-in account the account pages show, as the settings describe it. */
    protected static AccountOptionsVO accountOptions(WebSettings settings) {
        return new AccountOptionsVO(settings.text("account.username"), settings.text("account.domain"),
                settings.flag("account.showLoginInfo"), settings.flag("account.showDashboardLink"),
                settings.flag("account.showStorageLink"), settings.flag("account.showPasswordExpiresNotice"));
    }
}
