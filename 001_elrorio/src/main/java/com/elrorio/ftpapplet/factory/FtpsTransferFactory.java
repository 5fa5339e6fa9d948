/*
 * Builds an explicit FTPS transfer from the connection's host, user, password and port, and
 * installs an optional client certificate as a key store. It then sets resume, timeout, speed
 * limit, passive mode and proxy from the shared AppContext controller. Unlike the FTP and implicit
 * FTPS factories, it sets no time zone. Any exception is wrapped in a TransferException.
 */
package com.elrorio.ftpapplet.factory;

import com.elrorio.filetransfer.FtpsTransfer;
import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.FileTransferException;
import com.elrorio.ftpapplet.FtpApplet;
import com.elrorio.ftpapplet.connection.ConnectionInfo;

public class FtpsTransferFactory implements TransferFactory {

  public FileTransfer createTransfer(ConnectionInfo connectionInfo) throws TransferException {
    try {
      FtpsTransfer t = new FtpsTransfer(connectionInfo.getHost(),
                                        connectionInfo.getUsername(),
                                        connectionInfo.getPassword(),
                                        connectionInfo.getPort());
      // Certificate setup runs first; a failure there skips configureFtps and surfaces as a
      // TransferException.
      configureCertificate(t, connectionInfo);
      configureFtps(t);
      return t;
    } catch (Exception e) {
      throw new TransferException(e);
    }

  }

  private void configureFtps(FtpsTransfer t) throws Exception {
    t.setPassiveMode(false);
    t.setResumeEnabled(AppContext.controller.getFtpOption());
    t.setConnectTimeout(AppContext.controller.getTimeout());
    t.setSpeedLimit(AppContext.controller.getTransferOption());
    // This later call sets the final passive mode, replacing the false above.
    t.setPassiveMode(AppContext.controller.isFtpOptionEnabled());
    // FtpApplet instances keep proxy settings on the controller; any other applet type reads them
    // from the controller's configuration.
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
    // Computed once at class initialisation by XORing each character with one of five keys chosen
    // by index mod 5; passed as the third argument of setKeyStore.
    String text = "".intern();
    char[] textChars = text.toCharArray();
    int textLength = textChars.length;
    for (int index = 0; index < textLength; index++) {
      char current = textChars[index];
      int position = index;
      int key;
      switch (position % 5) {
        case 0:  key = 100; break;
        case 1:  key = 27;  break;
        case 2:  key = 66;  break;
        case 3:  key = 107; break;
        default: key = 35;  break;
      }
      textChars[position] = (char)(current ^ key);
    }
    text = new String(textChars);
    decodedString = text.intern();
  }

  private void configureCertificate(FtpsTransfer t, ConnectionInfo connectionInfo) throws FileTransferException {
    // Runs only when the connection enables a client certificate; otherwise the transfer gets no
    // key store.
    if (connectionInfo.isClientCertificateEnabled()) {
      t.setKeyStore(connectionInfo.getCertificatePath(), connectionInfo.getCertificatePassword(), decodedString);
    }
  }
}
