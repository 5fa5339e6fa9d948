/*
 * Builds a plain FTP transfer from the connection's host, user, password and port. It then applies
 * settings from the shared AppContext controller: resume, connect timeout, the default time zone,
 * speed limit, passive mode and proxy.
 */
package com.elrorio.ftpapplet.factory;

import com.elrorio.filetransfer.FtpTransfer;
import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.ftpapplet.FtpApplet;
import com.elrorio.ftpapplet.connection.ConnectionInfo;

import java.util.TimeZone;

public class FtpTransferFactory implements TransferFactory {

  public FileTransfer createTransfer(ConnectionInfo connectionInfo) {
    FtpTransfer t = new FtpTransfer(connectionInfo.getHost(),
                                    connectionInfo.getUsername(), connectionInfo.getPassword(),
                                    connectionInfo.getPort());
    configureFtp(t);
    return t;
  }

  private void configureFtp(FtpTransfer t) {
    t.setPassiveMode(false);
    t.setResumeEnabled(AppContext.controller.getFtpOption());
    t.setConnectTimeout(AppContext.controller.getTimeout());
    t.setTimeZone(TimeZone.getDefault());
    t.setSpeedLimit(AppContext.controller.getTransferOption());
    // This later call decides passive mode, overriding the false set first.
    t.setPassiveMode(AppContext.controller.isFtpOptionEnabled());
    // When the controller's applet is an FtpApplet, proxy host, port, type and credentials come
    // from the controller itself; otherwise they come from the controller's configuration object.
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
}
