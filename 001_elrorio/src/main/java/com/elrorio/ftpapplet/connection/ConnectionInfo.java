/*
 * Keeps every setting as text in one Properties table, written through helpers for text,
 * true/false values and decimal numbers. Absent keys read as null, false or a fallback number.
 * Alias getters read the same key as their partner, so both names see one value. The certificate
 * is the only field outside the table, so it is never part of toProperties, the saved file or a
 * settings comparison.
 */
package com.elrorio.ftpapplet.connection;

import com.elrorio.ftpapplet.CertificateInfo;

import java.util.Properties;

/**
 * A site profile: where a site is, how to log in, through which proxy, with which keys
 * and transfer options. The settings panel, the transfer factories and the PGP step name
 * some of the same settings differently (host and hostname, user and username, key file
 * and private key path ...); each pair reads and writes one value. The values are text
 * under fixed keys so that {@link com.elrorio.ftpapplet.config.SiteProfileStore} can keep them.
 */
public class ConnectionInfo {
    private final Properties values;
    /**
     * Kept outside the table, so it is not saved, and a profile built by fromProperties starts
     * without one.
     */
    private CertificateInfo certificate;

    public ConnectionInfo() {
        values = new Properties();
    }

    /**
     * Copies the table, so later changes to either profile stay separate, but both share the same
     * certificate object.
     */
    public ConnectionInfo(ConnectionInfo other) {
        values = new Properties();
        values.putAll(other.values);
        certificate = other.certificate;
    }

    /** All values under their keys; the store writes these. */
    public Properties toProperties() {
        // A fresh table each time, so a caller may change or remove entries without touching this
        // profile.
        Properties copy = new Properties();
        copy.putAll(values);
        return copy;
    }

    public static ConnectionInfo fromProperties(Properties properties) {
        ConnectionInfo info = new ConnectionInfo();
        // Takes every key as given, without checks; unknown keys are kept and written back on
        // save.
        info.values.putAll(properties);
        return info;
    }

    /** Whether both profiles hold the same settings, the name aside. */
    public boolean hasSameSettings(ConnectionInfo other) {
        // Compares the stored text exactly. A flag stored as false therefore differs from an
        // absent flag, though both read as false, and the certificate is not compared at all.
        Properties a = toProperties(), b = other.toProperties();
        a.remove("name");
        b.remove("name");
        return a.equals(b);
    }

    private String text(String key) {
        return values.getProperty(key);
    }

    private void putText(String key, String value) {
        // Null removes the key, so a cleared field reads back as null.
        if (value == null) values.remove(key);
        else values.setProperty(key, value);
    }

    private boolean flag(String key) {
        // True only for the text true, in any case; an absent key or other text, such as yes,
        // reads as false.
        return Boolean.parseBoolean(values.getProperty(key));
    }

    private void putFlag(String key, boolean value) {
        values.setProperty(key, Boolean.toString(value));
    }

    private long number(String key, long fallback) {
        try {
            String v = values.getProperty(key);
            // Trimmed before parsing; missing or unreadable text gives the fallback.
            return v == null ? fallback : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void putNumber(String key, long value) {
        // Written in decimal, which number reads back unchanged.
        values.setProperty(key, Long.toString(value));
    }

    // the site
    public String getName() { return text("name"); }
    public void setName(String v) { putText("name", v); }
    public String getType() { return text("type"); }
    public boolean isRoot() { return flag("root"); }
    public void setRoot(boolean v) { putFlag("root", v); }
    public String getProtocol() { return text("protocol"); }
    public void setProtocol(String v) { putText("protocol", v); }
    public String getHost() { return text("host"); }
    /**
     * Reads the same host key as getHost.
     */
    public String getHostname() { return getHost(); }
    public void setHost(String v) { putText("host", v); }
    /**
     * The long is cast to int, so an out-of-range stored value wraps: 4294967317 reads as 21.
     */
    public int getPort() { return (int) number("port", 0); }
    public void setPort(int v) { putNumber("port", v); }
    public String getRegion() { return text("region"); }
    public long getConnectTimeout() { return number("connectTimeout", 0); }
    public boolean isDebug() { return flag("debug"); }
    public void setDebug(boolean v) { putFlag("debug", v); }

    // the login
    public String getUser() { return text("user"); }
    /**
     * Reads the same user key as getUser.
     */
    public String getUsername() { return getUser(); }
    public void setUser(String v) { putText("user", v); }
    public String getPassword() { return text("password"); }
    public void setPassword(String v) { putText("password", v); }
    public boolean isAnonymous() { return flag("anonymous"); }
    public void setAnonymous(boolean v) { putFlag("anonymous", v); }
    public boolean isLoginMode() { return flag("loginMode"); }
    public void setLoginMode(boolean v) { putFlag("loginMode", v); }
    public String getFingerprint() { return text("fingerprint"); }
    public void setFingerprint(String v) { putText("fingerprint", v); }
    public CertificateInfo getCertificate() { return certificate; }
    public void setCertificate(CertificateInfo v) { certificate = v; }

    // client certificate (FTPS, WebDAV)
    public String getCertFile() { return text("certFile"); }
    /**
     * getCertificatePath and getCertificatePassword below read the certFile and certPassword keys.
     */
    public String getCertificatePath() { return getCertFile(); }
    public void setCertFile(String v) { putText("certFile", v); }
    public String getCertPassword() { return text("certPassword"); }
    public String getCertificatePassword() { return getCertPassword(); }
    public void setCertPassword(String v) { putText("certPassword", v); }
    /**
     * Reads the hasCertFile key, which setHasCertFile writes.
     */
    public boolean isClientCertificateEnabled() { return flag("hasCertFile"); }
    public void setHasCertFile(boolean v) { putFlag("hasCertFile", v); }
    public void setExplicit(boolean v) { putFlag("explicit", v); }
    public void setImplicit(boolean v) { putFlag("implicit", v); }
    /**
     * Reads the dataProtected key, which setDataProtected writes.
     */
    public boolean isDataProtectionEnabled() { return flag("dataProtected"); }
    public String getDataProtectionLevel() { return text("dataProtectionLevel"); }
    public void setDataProtected(boolean v) { putFlag("dataProtected", v); }

    // SSH keys
    public String getKeyFile() { return text("keyFile"); }
    /**
     * Reads keyFile, like getKeyFile.
     */
    public String getPrivateKeyPath() { return getKeyFile(); }
    public void setKeyFile(String v) { putText("keyFile", v); }
    public boolean hasKeyFile() { return flag("hasKeyFile"); }
    /**
     * The same hasKeyFile flag as hasKeyFile.
     */
    public boolean isPrivateKeyEnabled() { return hasKeyFile(); }
    public void setHasKeyFile(boolean v) { putFlag("hasKeyFile", v); }
    /**
     * keyPath is a key of its own, separate from keyFile, which getKeyFile and getPrivateKeyPath
     * read.
     */
    public String getKeyPath() { return text("keyPath"); }
    public void setKeyPath(String v) { putText("keyPath", v); }
    public void setHasKeyPath(boolean v) { putFlag("hasKeyPath", v); }
    public String getPrivateKeyPassword() { return text("keyPassword"); }
    public boolean isKeyAuth() { return flag("keyAuth"); }
    public void setKeyAuth(boolean v) { putFlag("keyAuth", v); }
    public boolean isUseSshKey() { return flag("useSshKey"); }
    public void setUseSshKey(boolean v) { putFlag("useSshKey", v); }

    // PGP
    public String getPublicKeyFile() { return text("pgpPublicKey"); }
    /**
     * True whenever the key exists, whatever its text; only a missing key gives false.
     */
    public boolean hasPublicKey() { return getPublicKeyFile() != null; }
    public String getSecretKeyFile() { return text("pgpSecretKey"); }
    public boolean hasSecretKey() { return getSecretKeyFile() != null; }
    public String getPassphrase() { return text("pgpPassphrase"); }
    public boolean isDeleteAfterDecrypt() { return flag("pgpDeleteAfterDecrypt"); }

    // proxy
    public boolean isProxyEnabled() { return flag("proxyEnabled"); }
    public void setProxyEnabled(boolean v) { putFlag("proxyEnabled", v); }
    public boolean isProxyUse() { return flag("proxyUse"); }
    public void setProxyUse(boolean v) { putFlag("proxyUse", v); }
    public String getProxyAddress() { return text("proxyAddress"); }
    public void setProxyAddress(String v) { putText("proxyAddress", v); }
    public boolean isProxyAddressEnabled() { return flag("proxyAddressEnabled"); }
    public void setProxyAddressEnabled(boolean v) { putFlag("proxyAddressEnabled", v); }
    public String getProxyHost() { return text("proxyHost"); }
    /**
     * Port and type fall back to 0 when absent or unreadable, and are cast to int like the site
     * port.
     */
    public int getProxyPort() { return (int) number("proxyPort", 0); }
    public int getProxyType() { return (int) number("proxyType", 0); }
    public String getProxyUser() { return text("proxyUser"); }
    /**
     * Reads the same proxyUser key as getProxyUser.
     */
    public String getProxyUsername() { return getProxyUser(); }
    public void setProxyUser(String v) { putText("proxyUser", v); }
    public String getProxyPassword() { return text("proxyPassword"); }
    public void setProxyPassword(String v) { putText("proxyPassword", v); }
    public boolean isProxyAuth() { return flag("proxyAuth"); }
    public void setProxyAuth(boolean v) { putFlag("proxyAuth", v); }
    public boolean isProxyTunnel() { return flag("proxyTunnel"); }
    public void setProxyTunnel(boolean v) { putFlag("proxyTunnel", v); }

    // the server behind a gateway
    public boolean isServerEnabled() { return flag("serverEnabled"); }
    public void setServerEnabled(boolean v) { putFlag("serverEnabled", v); }
    public String getServerType() { return text("serverType"); }
    public void setServerType(String v) { putText("serverType", v); }
    public String getServerHost() { return text("serverHost"); }
    public void setServerHost(String v) { putText("serverHost", v); }
    /**
     * Cast to int as for the site port, with 0 when absent.
     */
    public int getServerPort() { return (int) number("serverPort", 0); }
    public void setServerPort(int v) { putNumber("serverPort", v); }
    public String getServerUser() { return text("serverUser"); }
    public void setServerUser(String v) { putText("serverUser", v); }
    public String getServerPassword() { return text("serverPassword"); }
    public void setServerPassword(String v) { putText("serverPassword", v); }
    public String getServerCommand() { return text("serverCommand"); }
    public void setServerCommand(String v) { putText("serverCommand", v); }

    // folders and listing
    public String getStartDir() { return text("startDir"); }
    public void setStartDir(String v) { putText("startDir", v); }
    public String getRemoteRoot() { return text("remoteRoot"); }
    public void setRemoteRoot(String v) { putText("remoteRoot", v); }
    public String getLocalDir() { return text("localDir"); }
    public void setLocalDir(String v) { putText("localDir", v); }
    public boolean isLocalDirEnabled() { return flag("localDirEnabled"); }
    public void setLocalDirEnabled(boolean v) { putFlag("localDirEnabled", v); }
    public String getLocalPassword() { return text("localPassword"); }
    public void setLocalPassword(String v) { putText("localPassword", v); }
    public boolean isShowHidden() { return flag("showHidden"); }
    public void setShowHidden(boolean v) { putFlag("showHidden", v); }
    public String getFileSystemChars() { return text("fileSystemChars"); }
    public String getNotSupportedFileSystemChars() { return text("notSupportedFileSystemChars"); }
    /**
     * Depends on notSupportedFileSystemChars being present, not on fileSystemChars.
     */
    public boolean isFileSystemCharsEnabled() { return getNotSupportedFileSystemChars() != null; }

    // transfers
    public boolean isPassive() { return flag("passive"); }
    public void setPassive(boolean v) { putFlag("passive", v); }
    public boolean isAutoDetect() { return flag("autoDetect"); }
    public void setAutoDetect(boolean v) { putFlag("autoDetect", v); }
    public boolean isCompress() { return flag("compress"); }
    public void setCompress(boolean v) { putFlag("compress", v); }
    public String getTransferMode() { return text("transferMode"); }
    public void setTransferMode(String v) { putText("transferMode", v); }
    public String getTransferType() { return text("transferType"); }
    public void setTransferType(String v) { putText("transferType", v); }
    /**
     * Each reads its own key: getConnectionOption reads resume, getSessionOption reads dataTimeout
     * and getTransferOption reads maxRetries, giving false or 0 when absent.
     */
    public boolean getConnectionOption() { return flag("resume"); }
    public long getSessionOption() { return number("dataTimeout", 0); }
    public int getTransferOption() { return (int) number("maxRetries", 0); }
    public boolean isRateLimit() { return flag("rateLimit"); }
    public void setRateLimit(boolean v) { putFlag("rateLimit", v); }
    /**
     * Rate limits fall back to 0 when absent or unreadable.
     */
    public long getUploadRateLimit() { return number("uploadRateLimit", 0); }
    public void setUploadRateLimit(long v) { putNumber("uploadRateLimit", v); }
    public long getSecondaryRateLimit() { return number("secondaryRateLimit", 0); }
    public void setSecondaryRateLimit(long v) { putNumber("secondaryRateLimit", v); }
    public boolean isIdleEnabled() { return flag("idleEnabled"); }
    public void setIdleEnabled(boolean v) { putFlag("idleEnabled", v); }
    /**
     * Parsed as a number, while the setter below takes text: a value such as 5m is stored as given
     * but reads back as 0.
     */
    public long getIdleInterval() { return number("idleInterval", 0); }
    public void setIdleInterval(String v) { putText("idleInterval", v); }
    public String getIdleValues() { return text("idleValues"); }
    public void setIdleValues(String v) { putText("idleValues", v); }
}
