/*
 * Builds an SFTP transfer in three steps that share one SshParameters. createParameters sets host,
 * port, credentials, an optional private key and the host key verifier. createConfiguration copies
 * that verifier into the SSH transport configuration, and configureTransfer applies the final
 * limits. The protected methods let subclasses change each step.
 */
package com.elrorio.ftpapplet.factory;

import com.elrorio.filetransfer.SftpTransfer;
import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.ftpapplet.FtpApplet;
import com.elrorio.ftpapplet.HostKeyPrompt;
import com.elrorio.ftpapplet.connection.ConnectionInfo;
import com.elrorio.inet.sftp.Sftp;
import com.elrorio.inet.sftp.SftpConfiguration;
import com.elrorio.inet.ssh.util.HostKeyVerifier;
import com.elrorio.inet.ssh.util.SshParameters;

import java.io.File;

public class SftpTransferFactory implements TransferFactory {

  public FileTransfer createTransfer(ConnectionInfo connectionInfo) {
    SshParameters params = createParameters(connectionInfo);
    SftpConfiguration conf = createConfiguration(params);
    SftpTransfer t = new SftpTransfer(params, conf);
    // This speed limit is later replaced by configureTransfer, which sets the SFTP-specific
    // option.
    t.setSpeedLimit(AppContext.controller.getTransferOption());
    ((Sftp) t.getConnection()).disableFileAccessLogging();
    configureTransfer(t);
    return t;
  }

  protected HostKeyVerifier createHostKeyVerifier(ConnectionInfo connectionInfo) {
    return new HostKeyPrompt(AppContext.controller, connectionInfo);
  }

  protected SshParameters createParameters(ConnectionInfo connectionInfo) {
    SshParameters params = new SshParameters(connectionInfo.getHost(),
                                             connectionInfo.getPort(),
                                             connectionInfo.getUsername(),
                                             connectionInfo.getPassword());
    // A private key is used only when it is enabled and a path is given; otherwise only the
    // password is passed.
    if (connectionInfo.isPrivateKeyEnabled()) {
      if (connectionInfo.getPrivateKeyPath() != null) {
        params.setPrivateKey(new File(connectionInfo.getPrivateKeyPath()),
                             connectionInfo.getPrivateKeyPassword());
      }
    }
    params.setHostKeyVerifier(createHostKeyVerifier(connectionInfo));
    // 4*1024*1024 is 4,194,304 bytes, used for both the send and the receive buffer.
    params.getConnectionParameters().setSendBufferSize(4*1024*1024);
    params.getConnectionParameters().setReceiveBufferSize(4*1024*1024);
    params.setReadingTimeout(0);
    return params;

  }

  protected SftpConfiguration createConfiguration(SshParameters params) {
    SftpConfiguration conf = new SftpConfiguration();
    AppContext.configure(conf);
    // Set after AppContext.configure, so the prompt from createParameters replaces any verifier
    // that call may have set.
    conf.getSshConfiguration().getTransportConfiguration()
      .setHostKeyVerifier(params.getHostKeyVerifier());
    conf.setUseAdaptiveConnection(false);
    // FtpApplet keeps this option on the controller; other applet types read it from the
    // configuration.
    if (AppContext.controller.getApplet() instanceof FtpApplet) {
      conf.setStartSubsystemReplyNeeded(AppContext.controller.isStartSubsystemReplyNeeded());
    } else {
      conf.setStartSubsystemReplyNeeded(AppContext.controller.getConfiguration().isStartSubsystemReplyNeeded());
    }
    return conf;
  }

  protected void configureTransfer(SftpTransfer transfer) {
    transfer.setSpeedLimit(AppContext.controller.getSftpTransferOption());
    transfer.setDataTimeout(AppContext.controller.getSftpConnectionOption());
  }
}
