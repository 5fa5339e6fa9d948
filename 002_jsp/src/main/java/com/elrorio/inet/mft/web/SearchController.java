/*
 * Serves the search page with the account options and the domain logo flag; with an empty
 * requiredFields map and no password pair, a post with a valid token passes every check and gets
 * the 501 answer.
 */
package com.elrorio.inet.mft.web;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * /action/search: a user searches the stored files by text, name, tag, size and date. The form
 * marks no field as required.
 */
public class SearchController extends PageController {

    @Override
    protected void prepare(HttpServletRequest request, WebSettings settings) {
        request.setAttribute("accountOptions", accountOptions(settings));
        request.setAttribute("useDomainLogo", settings.flag("branding.useDomainLogo"));
    }

    @Override
    protected Map<String, String> requiredFields(HttpServletRequest request, WebSettings settings) {
        return Map.of();
    }
}
