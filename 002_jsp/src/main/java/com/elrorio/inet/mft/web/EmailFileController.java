/*
 * Builds the e-mail page's two models: defaults from the settings wrapped in a ViewHelper with the
 * expiry range, and the details just posted, which PageController shows again when a post fails.
 * The selected files come from the repeated filename parameter and also form the preview list.
 */
package com.elrorio.inet.mft.web;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.elrorio.inet.mft.AdHocTransferDetails;
import com.elrorio.inet.mft.subsystems.adhoctransfer.web.ViewHelper;

/**
 * /action/EmailFile: a user e-mails download links for the files named by the filename
 * parameters, with sender, subject, message, link password, expiry and download limit.
 */
public class EmailFileController extends PageController {

    @Override
    protected void prepare(HttpServletRequest request, WebSettings settings) {
        AdHocTransferDetails defaults = new AdHocTransferDetails(List.of(), settings.text("email.sender"),
                settings.text("email.subject"), "", settings.number("email.maxDownloads"), false);
        request.setAttribute("viewHelper", new ViewHelper(defaults, new ViewHelper.Range(settings.number("email.expiresDays.lowerBound"),
                settings.number("email.expiresDays.upperBound"), settings.number("email.expiresDays.step")),
                settings.flag("email.requestPasswordFromUser")));

        String[] names = request.getParameterValues("filename");
        // No filename parameter gives an empty list instead of null, so the page can iterate in
        // either case.
        List<String> files = names == null ? List.of() : Arrays.asList(names);
        String limit = request.getParameter("maxdownloads");
        request.setAttribute("transferDetails", new AdHocTransferDetails(files, request.getParameter("from"),
                request.getParameter("subject"), request.getParameter("message"),
                limit == null || !limit.matches("\\d{1,9}") ? 0 : Integer.parseInt(limit),
                request.getParameter("deleteaftermaxdownloads") != null));
        request.setAttribute("fileListPreview", files);
    }

    @Override
    protected Map<String, String> requiredFields(HttpServletRequest request, WebSettings settings) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("to", "EmailFile.label.recipient");
        fields.put("from", "EmailFile.label.sender");
        fields.put("subject", "EmailFile.label.subject");
        return fields;
    }
}
