/*
 * Checks an SSH server's host key during connection by formatting it as an OpenSSH-style
 * fingerprint and, when the applet says confirmation is needed, showing a HostKeyDialog. The
 * dialog reports the user's choice through three listener callbacks that set the accepted flag.
 * verify then throws VerificationException unless a callback accepted. Save-and-accept also writes
 * the fingerprint into the site profile and persists the store. Reject marks the applet aborted
 * and aborts its connection.
 */
package com.elrorio.ftpapplet;

import com.elrorio.ftpapplet.connection.ConnectionInfo;
import com.elrorio.ftpapplet.config.SiteProfileStore;
import com.elrorio.inet.ssh.util.HostKeyVerifier;
import com.elrorio.inet.ssh.util.KeyFingerprintFormatter;
import com.elrorio.inet.ssh.util.OpenSSHFingerprintFormatter;

import java.net.InetAddress;

import javax.swing.JOptionPane;

public class HostKeyPrompt implements HostKeyVerifier, HostKeyDialogListener {
    private final FtpApplet app;

    private final ConnectionInfo site;

    private final HostKeyDialog prompt;

    private final KeyFingerprintFormatter fingerprintFormatter;

    /**
     * Set by verify and read later by saveFingerprint, so a save stores the key from the latest
     * verify call.
     */
    private String fingerprint;

    /**
     * Reset to false before each prompt, so a result from an earlier check cannot carry over, and
     * a dialog closed without any callback counts as rejection.
     */
    private boolean accepted;

    private static final String[] strings;

    static {
        // Index 0 is the abort reason, translated before it is passed to the connection; index 1
        // is shown untranslated when saving the profile fails.
        String[] tmp = new String[2];
        tmp[0] = unmask("");
        tmp[1] = unmask("");
        strings = tmp;
    }

    // Strings are stored XOR-masked with a repeating five-value key.
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 31;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 125;
                    break;
                default:
                    key = 5;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public HostKeyPrompt(FtpApplet app, ConnectionInfo site) {
        this.app = app;
        this.site = site;

        this.fingerprintFormatter = new OpenSSHFingerprintFormatter();
        this.prompt = new HostKeyDialog(this.app.getDialogOwner(), this.app);
    }

    public void verify(InetAddress inetAddress, byte[] key) throws HostKeyVerifier.VerificationException {
        fingerprint = fingerprintFormatter.format(key);
        // Returning here without throwing counts as acceptance, with no dialog shown.
        if (!app.requiresHostKeyConfirmation(fingerprint)) {
            return;
        }

        accepted = false;
        prompt.setHostAddress(inetAddress.getHostAddress());
        prompt.setFingerprint(fingerprint);
        // checkAccepted reads accepted as soon as prompt returns, so only callbacks that have run
        // by then count.
        prompt.prompt(this);

        checkAccepted();
    }

    public void onSaveAndAccept(HostKeyDialog dialog) {
        accepted = true;
        saveFingerprint();
        dialog.close();
    }

    public void onAccept(HostKeyDialog dialog) {
        accepted = true;
        dialog.close();
    }

    public void onReject(HostKeyDialog dialog) {
        accepted = false;
        rejectHost();
        dialog.close();
    }

    private void checkAccepted() throws HostKeyVerifier.VerificationException {
        if (!accepted) {
            throw new HostKeyVerifier.VerificationException();
        }
    }

    /**
     * A save failure is reported in a message box but does not undo the acceptance. The cast
     * throws ClassCastException if getSiteStore returns anything other than a SiteProfileStore.
     */
    private void saveFingerprint() {
        site.setFingerprint(fingerprint);
        SiteProfileStore store = (SiteProfileStore) app.getSiteStore();
        try {
            store.update(site);
            store.save();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(app.getDialogOwner(), strings[1]);
        }        
    }

    /**
     * The aborted flag is set before the connection abort is requested.
     */
    private void rejectHost() {
        app.setAborted(true);
        app.getConnection().abort(app.translate(strings[0]));
    }
}
