/*
 * Serves the SSH key form: prepare builds a ViewHelper from a new CsrfToken.random value on each
 * display and the key types, lengths and file formats from the settings, and a post must carry all
 * three choices and two equal file passwords before PageController answers it.
 */
package com.elrorio.inet.mft.web;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.elrorio.inet.mft.subsystems.authentication.keystore.web.ViewHelper;

/**
 * /accounts/GenerateSshKey: an administrator chooses key type, length, file format and the
 * password of the key file for a new SSH key pair.
 */
public class GenerateSshKeyController extends PageController {

    @Override
    protected void prepare(HttpServletRequest request, WebSettings settings) {
        request.setAttribute("viewHelper", new ViewHelper(CsrfToken.random(), settings.list("keystore.keyTypes"),
                settings.list("keystore.keyLengths"), settings.list("keystore.fileFormats").toArray(new String[0])));
    }

    @Override
    protected Map<String, String> requiredFields(HttpServletRequest request, WebSettings settings) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("keytype", "KeyManager.label.keyType");
        fields.put("length", "KeyManager.label.keyLength");
        fields.put("filetype", "KeyManager.label.fileType");
        return fields;
    }

    @Override
    protected String[] passwordFields() {
        // Absent and empty count as equal in the comparison, so a post with neither password
        // passes that check.
        return new String[] {"filepwd", "confirmpwd"};
    }
}
