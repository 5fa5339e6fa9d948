/*
 * Builds an implicit-FTPS transfer and loads a client key store when the connection enables a
 * client certificate. It then applies the same controller-driven settings as plain FTP. Any
 * exception from construction or configuration is wrapped in a TransferException, so callers see
 * one exception type. A static initializer computes the key store argument once, when the class is
 * first initialised.
 */
package com.elrorio.ftpapplet.factory;

import com.elrorio.filetransfer.FtpsImplicitTransfer;
import com.elrorio.filetransfer.FtpsTransfer;
import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.FileTransferException;
import com.elrorio.ftpapplet.FtpApplet;
import com.elrorio.ftpapplet.connection.ConnectionInfo;

import java.util.TimeZone;

public class FtpsImplicitTransferFactory implements TransferFactory {

  public FileTransfer createTransfer(ConnectionInfo connectionInfo) throws TransferException {
    try {
      FtpsImplicitTransfer t = new FtpsImplicitTransfer(connectionInfo.getHost(), connectionInfo.getUsername(), connectionInfo.getPassword(), connectionInfo.getPort());
      // Certificate setup comes first, so a key store failure aborts before any other setting is
      // applied.
      configureCertificate(t, connectionInfo);
      configureImplicitFtps(t);
      return t;
    } catch (Exception e) {
      throw new TransferException(e);
    }
  }

  private void configureImplicitFtps(FtpsImplicitTransfer t) throws Exception {
    t.setPassiveMode(false);
    t.setResumeEnabled(AppContext.controller.getFtpOption());
    t.setConnectTimeout(AppContext.controller.getTimeout());
    t.setTimeZone(TimeZone.getDefault());
    t.setSpeedLimit(AppContext.controller.getTransferOption());
    // Overrides the false set above; passive mode ends up as the controller option.
    t.setPassiveMode(AppContext.controller.isFtpOptionEnabled());
    // Proxy settings come from the controller when its applet is an FtpApplet, otherwise from its
    // configuration object.
    if (AppContext.controller.getApplet() instanceof FtpApplet) {
      t.setProxy(AppContext.controller.getProxyHost(), AppContext.controller.getProxyPort());
      t.setProxyType(AppContext.controller.getProxyType());
      t.setProxyCredentials(AppContext.controller.getProxyUsername(), AppContext.controller.getProxyPassword());
    } else {
      t.setProxy(AppContext.controller.getConfiguration().getProxyHost(), AppContext.controller.getConfiguration().getProxyPort());
      t.setProxyType(AppContext.controller.getConfiguration().getProxyType());
      t.setProxyCredentials(AppContext.controller.getConfiguration().getProxyUsername(), AppContext.controller.getConfiguration().getProxyPassword());
    }
  }

  private static final String decodedString;

  // Decodes the obfuscated string constant
  static {
    // Each character is XORed with a key picked by its index mod 5 from five fixed values; the
    // interned result is reused for every certificate setup.
    String text = "".intern();
    char[] textChars = text.toCharArray();
    int textLength = textChars.length;
    for (int index = 0; index < textLength; index++) {
      char current = textChars[index];
      int position = index;
      int key;
      switch (position % 5) {
        case 0:  key = 75;    break;
        case 1:  key = 68;    break;
        case 2:  key = 15;    break;
        case 3:  key = 94;    break;
        default: key = 'H';    break;
      }
      textChars[position] = (char)(current ^ key);
    }
    text = new String(textChars);
    decodedString = text.intern();
  }

  /**
   * Takes the FtpsTransfer base type, which the implicit transfer satisfies; with no client
   * certificate enabled, no key store is set.
   */
  private void configureCertificate(FtpsTransfer t, ConnectionInfo connectionInfo) throws FileTransferException {
    if (connectionInfo.isClientCertificateEnabled()) {
      t.setKeyStore(connectionInfo.getCertificatePath(), connectionInfo.getCertificatePassword(), decodedString);
    }
  }

}
