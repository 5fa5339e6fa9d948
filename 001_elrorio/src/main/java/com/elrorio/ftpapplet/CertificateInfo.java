/*
 * Holds a snapshot of an X.509 certificate as plain strings (key algorithm and format, version,
 * serial number, issuer and subject names, and validity dates) so two certificates can be compared
 * field by field. The certificate constructor fills every field through loadCertificate. The
 * no-argument constructor leaves all fields null for the setters to fill. matches compares all
 * eight fields with String.equals, so a match needs identical text, including dates formatted with
 * this class's pattern and the default locale.
 */
package com.elrorio.ftpapplet;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.security.cert.X509Certificate;

public class CertificateInfo {
    private String publicKeyAlgorithm;

    private String publicKeyFormat;

    private String version;

    private String serialNumber;

    private String issuerDn;

    private String subjectDn;

    private String notBefore;

    private String notAfter;
    /**
     * Pattern given to SimpleDateFormat when notBefore and notAfter are rendered.
     */
    private static final String dateFormat = unmask("");

    /**
     * Every field stays null until its setter runs. matches calls equals on this object's own
     * fields, so it throws NullPointerException if any of them is still unset.
     */
    public CertificateInfo() {

    }

    public CertificateInfo(X509Certificate cert) {

        loadCertificate(cert);
    }

    // Strings are stored XOR-masked with a repeating five-value key.
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 78;
                    break;
                case 1:
                    key = 122;
                    break;
                case 2:
                    key = 52;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 82;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Stores each value as a string; version goes through Integer.toString and the serial number
     * through BigInteger.toString. A fresh SimpleDateFormat is built per call. Its default locale
     * can change month or day names, so dates captured under different locales may not compare
     * equal in matches.
     */
    private void loadCertificate(X509Certificate x509) {
        this.publicKeyAlgorithm = x509.getPublicKey().getAlgorithm();
        this.publicKeyFormat = x509.getPublicKey().getFormat();
        this.version = Integer.toString(x509.getVersion());
        this.serialNumber = x509.getSerialNumber().toString();
        this.issuerDn = x509.getIssuerDN().getName();
        this.subjectDn = x509.getSubjectDN().getName();
        DateFormat df = new SimpleDateFormat(dateFormat, Locale.getDefault());
        this.notBefore = df.format(x509.getNotBefore());
        this.notAfter = df.format(x509.getNotAfter());
    }

    public String getNotAfter() {
        return notAfter;
    }

    public void setNotAfter(String notAfter) {
        this.notAfter = notAfter;
    }

    public String getNotBefore() {
        return notBefore;
    }

    public void setNotBefore(String notBefore) {
        this.notBefore = notBefore;
    }

    public String getIssuerDn() {
        return issuerDn;
    }

    public void setIssuerDn(String issuerDn) {
        this.issuerDn = issuerDn;
    }

    public String getPublicKeyAlgorithm() {
        return publicKeyAlgorithm;
    }

    public void setPublicKeyAlgorithm(String publicKeyAlgorithm) {
        this.publicKeyAlgorithm = publicKeyAlgorithm;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSubjectDn() {
        return subjectDn;
    }

    public void setSubjectDn(String subjectDn) {
        this.subjectDn = subjectDn;
    }

    public String getPublicKeyFormat() {
        return publicKeyFormat;
    }

    public void setPublicKeyFormat(String publicKeyFormat) {
        this.publicKeyFormat = publicKeyFormat;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Compares as strings. info must be non-null and so must this object's fields, while a null
     * field in info simply makes that equals return false.
     */
    public boolean matches(CertificateInfo info) {

        return this.publicKeyAlgorithm.equals(info.publicKeyAlgorithm)


                && this.publicKeyFormat.equals(info.publicKeyFormat)


                && this.notAfter.equals(info.notAfter)


                && this.notBefore.equals(info.notBefore)


                && this.issuerDn.equals(info.issuerDn)


                && this.serialNumber.equals(info.serialNumber)


                && this.subjectDn.equals(info.subjectDn)


                && this.version.equals(info.version);
    }
}
