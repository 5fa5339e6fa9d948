/*
 * Chooses a concrete factory per connection by looking up its protocol in a map of class names,
 * instantiating that class reflectively and delegating to it.
 */
package com.elrorio.ftpapplet.factory;

import com.elrorio.util.Check;
import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.ftpapplet.connection.ConnectionInfo;

import java.util.Map;

public class ReflectiveTransferFactory implements TransferFactory {

  private final Map<String, String> factoryClassNames;

  public ReflectiveTransferFactory(Map<String, String> factoryClassNames) {
    Check.notNull(factoryClassNames);
    this.factoryClassNames = factoryClassNames;
  }

  public FileTransfer createTransfer(ConnectionInfo connectionInfo) throws TransferException {
    try {
      return resolveFactory(connectionInfo).createTransfer(connectionInfo);
    } catch (Exception e) {
      throw new TransferException(e);
    }
  }

  private TransferFactory resolveFactory(ConnectionInfo connectionInfo) throws Exception {
    // Creates a new instance on each call, so the class needs a public no-argument constructor. An
    // unknown protocol, a missing class or a non-TransferFactory class all end as a wrapped
    // TransferException.
    return  (TransferFactory)Class.forName(factoryClassNames.get(connectionInfo.getProtocol())).newInstance();
  }
}
