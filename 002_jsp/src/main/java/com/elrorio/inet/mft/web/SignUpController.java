/*
 * Serves the registration page and derives the fields a post must fill from the same settings that
 * shape the page, so a login or captcha field the page leaves out is never demanded. prepare hands
 * the page the domain configuration, the domain list, the two mode flags and a CsrfToken.random
 * value that changes on every display.
 */
package com.elrorio.inet.mft.web;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.elrorio.inet.mft.management.common.WebConfiguration;
import com.elrorio.inet.mft.transport.web.accounts.register.ViewHelper;

/**
 * /SignUp: a visitor registers an account with domain, name, e-mail address, login (unless the
 * address is the login), password and, where required, a captcha.
 */
public class SignUpController extends PageController {

    @Override
    protected void prepare(HttpServletRequest request, WebSettings settings) {
        WebConfiguration configuration = new WebConfiguration(settings.flag("registration.domainSelection"),
                settings.text("registration.defaultDomain"));
        request.setAttribute("viewHelper", new ViewHelper(configuration,
                settings.list("registration.domains").toArray(new String[0]), settings.flag("registration.useEmailAsLogin"),
                settings.flag("registration.captchaRequired"), CsrfToken.random()));
        request.setAttribute("useDomainLogo", settings.flag("branding.useDomainLogo"));
    }

    @Override
    protected Map<String, String> requiredFields(HttpServletRequest request, WebSettings settings) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("username", "Label.NAME");
        fields.put("email", "Label.EMAIL");
        // When the e-mail address serves as login there is no login field, so it is left out of
        // the checks.
        if (!settings.flag("registration.useEmailAsLogin")) {
            fields.put("login", "Label.LOGIN");
        }
        fields.put("password", "Label.PASSWORD");
        // Listed as required in its own right, so an empty confirmation is reported as missing
        // before the mismatch check runs.
        fields.put("confirmpwd", "Label.PASSWORD_CONFIRM");
        if (settings.flag("registration.captchaRequired")) {
            fields.put("signupcaptcha", "Label.CAPTCHA");
        }
        return fields;
    }

    @Override
    protected String[] passwordFields() {
        return new String[] {"password", "confirmpwd"};
    }
}
