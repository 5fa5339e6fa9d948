package com.elrorio.ftpapplet.factory;

import com.elrorio.filetransfer.FtpsImplicitTransfer;
import com.elrorio.filetransfer.FtpsTransfer;
import com.elrorio.filetransfer.gb;
import com.elrorio.filetransfer.l;
import com.elrorio.ftpapplet.FtpApplet;
import com.elrorio.ftpapplet.connection.ConnectionInfo;

import java.util.TimeZone;

public class FtpsImplicitTransferFactory implements TransferFactory {

  public gb createTransfer(ConnectionInfo connectionInfo) throws TransferException {
    try {
      FtpsImplicitTransfer t = new FtpsImplicitTransfer(connectionInfo.getHost(), connectionInfo.getUsername(), connectionInfo.getPassword(), connectionInfo.getPort());
      configureCertificate(t, connectionInfo);
      configureImplicitFtps(t);
      return t;
    } catch (Exception e) {
      throw new TransferException(e);
    }
  }

  private void configureImplicitFtps(FtpsImplicitTransfer t) throws Exception {
    t.h(false);
    t.b(AppContext.controller.getFtpOption());
    t.a((long) AppContext.controller.getTimeout());
    t.a(TimeZone.getDefault());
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

  private void configureCertificate(FtpsTransfer t, ConnectionInfo connectionInfo) throws l {
    if (connectionInfo.isClientCertificateEnabled()) {
      t.a(connectionInfo.getCertificatePath(), connectionInfo.getCertificatePassword(), decodedString);
    }
  }

}
