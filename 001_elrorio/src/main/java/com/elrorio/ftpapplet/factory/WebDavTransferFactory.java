/*
 * Builds a WebDAV transfer from the connection's host and credentials. When a client certificate
 * is enabled, it loads a client key store from a file. It then sets resume from the controller's
 * WebDAV option. Key store errors become FileTransferException, which createTransfer wraps, along
 * with every other failure, in a TransferException.
 */
package com.elrorio.ftpapplet.factory;

import com.elrorio.filetransfer.WebDavFileTransfer;
import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.FileTransferException;
import com.elrorio.ftpapplet.connection.ConnectionInfo;

import java.io.FileInputStream;
import java.security.KeyStore;

public class WebDavTransferFactory implements TransferFactory {

  public FileTransfer createTransfer(ConnectionInfo connectionInfo) throws TransferException {
    try {
      WebDavFileTransfer t = new WebDavFileTransfer(connectionInfo.getHost(),
                                                    connectionInfo.getUsername(), connectionInfo.getPassword());

      loadKeyStore(t, connectionInfo);
      configureWebDav(t);
      return t;
    } catch (Exception e) {
      throw new TransferException(e);
    }
  }

  private void configureWebDav(WebDavFileTransfer t) throws Exception {
    t.setResumeEnabled(AppContext.controller.getWebDavOption());
  }

  private static final String decodedString;

  // Decodes the obfuscated string constant
  static {
    // XORs each character once at class load with one of five keys chosen by index mod 5; the
    // result is the key store type passed to KeyStore.getInstance.
    String text = "".intern();
    char[] textChars = text.toCharArray();
    int textLength = textChars.length;
    for (int index = 0; index < textLength; index++) {
      char current = textChars[index];
      int position = index;
      int key;
      switch (position % 5) {
        case 0:  key = 34;  break;
        case 1:  key = 74;  break;
        case 2:  key = 63;  break;
        case 3:  key = 51;  break;
        default: key = 40;  break;
      }
      textChars[position] = (char)(current ^ key);
    }
    text = new String(textChars);
    decodedString = text.intern();
  }

  private void loadKeyStore(WebDavFileTransfer t, ConnectionInfo connectionInfo) throws FileTransferException {
    try {
      if (connectionInfo.isClientCertificateEnabled()) {
        KeyStore ks = KeyStore.getInstance(decodedString);
        // The stream is closed in the finally block even when load fails, for example on a wrong
        // password.
        FileInputStream in = new FileInputStream(connectionInfo.getCertificatePath());
        try {
          char[] password = connectionInfo.getCertificatePassword().toCharArray();
          ks.load(in, password);
        } finally {
          in.close();
        }
        // The password string is handed to the transfer along with the loaded store.
        t.setKeyStore(ks, connectionInfo.getCertificatePassword());
      }
    } catch (Exception e) {
      throw new FileTransferException(e.getMessage(), e);
    }
  }
}
