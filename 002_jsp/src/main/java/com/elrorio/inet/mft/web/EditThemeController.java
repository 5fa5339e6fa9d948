/*
 * Supplies the theme editing page: prepare copies the account options, the theme URL prefix and
 * the domain logo flag from the settings into request attributes, and requiredFields lists name
 * and logo, which PageController checks in insertion order, so a post missing both reports name.
 */
package com.elrorio.inet.mft.web;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * /accounts/EditTheme: an administrator edits a branding theme, its name (which gives the theme's
 * URL under the theme URL prefix) and its logo.
 */
public class EditThemeController extends PageController {

    @Override
    protected void prepare(HttpServletRequest request, WebSettings settings) {
        request.setAttribute("accountOptions", accountOptions(settings));
        request.setAttribute("themeUrlPrefix", settings.text("branding.themeUrlPrefix"));
        request.setAttribute("useDomainLogo", settings.flag("branding.useDomainLogo"));
    }

    @Override
    protected Map<String, String> requiredFields(HttpServletRequest request, WebSettings settings) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("name", "UrlBranding.label.name");
        fields.put("logo", "UrlBranding.label.logo");
        return fields;
    }
}
