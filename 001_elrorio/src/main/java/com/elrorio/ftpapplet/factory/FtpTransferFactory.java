package com.elrorio.ftpapplet.factory;

import com.elrorio.filetransfer.FtpTransfer;
import com.elrorio.filetransfer.gb;
import com.elrorio.ftpapplet.FtpApplet;
import com.elrorio.ftpapplet.connection.ConnectionInfo;

import java.util.TimeZone;

public class FtpTransferFactory implements TransferFactory {

  public gb createTransfer(ConnectionInfo connectionInfo) {
    FtpTransfer t = new FtpTransfer(connectionInfo.getHost(),
                                    connectionInfo.getUsername(), connectionInfo.getPassword(),
                                    connectionInfo.getPort());
    configureFtp(t);
    return t;
  }

  private void configureFtp(FtpTransfer t) {
    t.g(false);
    t.b(AppContext.controller.getFtpOption());
    t.a((long) AppContext.controller.getTimeout());
    t.a(TimeZone.getDefault());
    t.d(AppContext.controller.getTransferOption());
    t.g(AppContext.controller.isFtpOptionEnabled());
    if (AppContext.controller.getApplet() instanceof FtpApplet) {
      t.k(AppContext.controller.getProxyHost());
      t.i(AppContext.controller.getProxyPort());
      t.j(AppContext.controller.getProxyType());
      t.b(AppContext.controller.getProxyUsername());
      t.c(AppContext.controller.getProxyPassword());
    } else {
      t.k(AppContext.controller.getConfiguration().getProxyHost());
      t.i(AppContext.controller.getConfiguration().getProxyPort());
      t.j(AppContext.controller.getConfiguration().getProxyType());
      t.b(AppContext.controller.getConfiguration().getProxyUsername());
      t.c(AppContext.controller.getConfiguration().getProxyPassword());
    }
  }
}
