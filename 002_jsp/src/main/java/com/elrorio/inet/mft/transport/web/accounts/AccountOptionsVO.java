/*
 * Carries the signed-in user's name and domain plus four separate display flags, all fixed at
 * construction and only read afterwards.
 */
package com.elrorio.inet.mft.transport.web.accounts;

/**
 * The signed-in account and the links and notices its pages show (request attribute
 * "accountOptions").
 */
public class AccountOptionsVO {

    private final String username;
    private final String domain;
    /**
     * Each flag switches one element of the account pages; none depends on another in this class.
     */
    private final boolean showLoginInfo;
    private final boolean showDashboardLink;
    private final boolean showStorageLink;
    private final boolean showPasswordExpiresNotice;

    /**
     * The four booleans are positional and of one type, so argument order must follow the field
     * order exactly: login info, dashboard link, storage link, password notice.
     */
    public AccountOptionsVO(String username, String domain, boolean showLoginInfo, boolean showDashboardLink,
            boolean showStorageLink, boolean showPasswordExpiresNotice) {
        this.username = username;
        this.domain = domain;
        this.showLoginInfo = showLoginInfo;
        this.showDashboardLink = showDashboardLink;
        this.showStorageLink = showStorageLink;
        this.showPasswordExpiresNotice = showPasswordExpiresNotice;
    }

    public String getUsername() {
        return username;
    }

    public String getDomain() {
        return domain;
    }

    public boolean isShowLoginInfo() {
        return showLoginInfo;
    }

    public boolean isShowDashboardLink() {
        return showDashboardLink;
    }

    public boolean isShowStorageLink() {
        return showStorageLink;
    }

    public boolean isShowPasswordExpiresNotice() {
        return showPasswordExpiresNotice;
    }
}
