package com.elrorio.ftpapplet.factory;

import com.elrorio.filetransfer.FtpsTransfer;
import com.elrorio.filetransfer.gb;
import com.elrorio.filetransfer.l;
import com.elrorio.ftpapplet.FtpApplet;
import com.elrorio.ftpapplet.connection.ConnectionInfo;

public class FtpsTransferFactory implements TransferFactory {

  public gb createTransfer(ConnectionInfo connectionInfo) throws TransferException {
    try {
      FtpsTransfer t = new FtpsTransfer(connectionInfo.getHost(),
                                        connectionInfo.getUsername(),
                                        connectionInfo.getPassword(),
                                        connectionInfo.getPort());
      configureCertificate(t, connectionInfo);
      configureFtps(t);
      return t;
    } catch (Exception e) {
      throw new TransferException(e);
    }

  }

  private void configureFtps(FtpsTransfer t) throws Exception {
    t.h(false);
    t.b(AppContext.controller.getFtpOption());
    t.a((long) AppContext.controller.getTimeout());
    t.d(AppContext.controller.getTransferOption());
    t.h(AppContext.controller.isFtpOptionEnabled());
    if (AppContext.controller.getApplet() instanceof FtpApplet) {
      t.k(AppContext.controller.getProxyHost());
      t.j(AppContext.controller.getProxyPort());
      t.l(AppContext.controller.getProxyType());
      t.b(AppContext.controller.getProxyUsername());
      t.c(AppContext.controller.getProxyPassword());
    } else {
      t.k(AppContext.controller.getConfiguration().getProxyHost());
      t.j(AppContext.controller.getConfiguration().getProxyPort());
      t.l(AppContext.controller.getConfiguration().getProxyType());
      t.b(AppContext.controller.getConfiguration().getProxyUsername());
      t.c(AppContext.controller.getConfiguration().getProxyPassword());
    }
  }

  private static final String decodedString;

  // Decodes the obfuscated string constant
  static {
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

  private void configureCertificate(FtpsTransfer t, ConnectionInfo connectionInfo) throws l {
    if (connectionInfo.isClientCertificateEnabled()) {
      t.a(connectionInfo.getCertificatePath(), connectionInfo.getCertificatePassword(), decodedString);
    }
  }
}
