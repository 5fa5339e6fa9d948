/*
 * A plain FilterInputStream that forwards every read unchanged to the wrapped stream, adding no
 * buffering or parsing of its own.
 */
package com.elrorio.inet.ssh;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * The input stream SSH messages and SFTP packets are read from; their fields are read with the classes of
 * {@code com.elrorio.inet.ssh.types}.
 */
public class SshReader extends FilterInputStream {

    public SshReader(InputStream in) {
        super(in);
    }
}
