/*
 * Pairs a domain-selection flag with a default domain name, both fixed in the constructor.
 */
package com.elrorio.inet.mft.management.common;

/**
 * How the web application lets a visitor pick the account domain.
 */
public class WebConfiguration {

    private final boolean domainSelection;
    /**
     * Stored as given, null included; nothing here ties it to domainSelection.
     */
    private final String defaultDomain;

    public WebConfiguration(boolean domainSelection, String defaultDomain) {
        this.domainSelection = domainSelection;
        this.defaultDomain = defaultDomain;
    }

    /** True when the visitor chooses the domain, false when the default domain is used. */
    public boolean isDomainSelection() {
        return domainSelection;
    }

    public String getDefaultDomain() {
        return defaultDomain;
    }
}
