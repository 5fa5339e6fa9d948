/*
 * Holds the sign-up form's settings, built once from the web configuration, the domain list, the
 * login and captcha flags and the captcha challenge.
 */
package com.elrorio.inet.mft.transport.web.accounts.register;

import com.elrorio.inet.mft.management.common.WebConfiguration;

/**
 * What the sign-up form offers: the domains to choose from, whether the e-mail address is the
 * login, and whether a captcha with its challenge is shown.
 */
public class ViewHelper {

    private final WebConfiguration webConfiguration;
    /**
     * The array passed in is kept and returned by reference, not copied.
     */
    private final String[] domainNames;
    private final boolean useEmailAsLogin;
    private final boolean captchaRequired;
    /**
     * Per the class comment the challenge goes with the captcha, but it is stored whatever
     * captchaRequired is.
     */
    private final String challenge;

    public ViewHelper(WebConfiguration webConfiguration, String[] domainNames, boolean useEmailAsLogin,
            boolean captchaRequired, String challenge) {
        this.webConfiguration = webConfiguration;
        this.domainNames = domainNames;
        this.useEmailAsLogin = useEmailAsLogin;
        this.captchaRequired = captchaRequired;
        this.challenge = challenge;
    }

    public WebConfiguration getWebConfiguration() {
        return webConfiguration;
    }

    public String[] getDomainNames() {
        return domainNames;
    }

    public boolean isUseEmailAsLogin() {
        return useEmailAsLogin;
    }

    public boolean isCaptchaRequired() {
        return captchaRequired;
    }

    public String getChallenge() {
        return challenge;
    }
}
