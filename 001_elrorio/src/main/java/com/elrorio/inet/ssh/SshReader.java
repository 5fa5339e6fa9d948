package com.elrorio.inet.ssh;

import com.elrorio.inet.ssh.types.SshByte;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream that reads the SSH data types of RFC 4251 from the stream beneath it.
 */
public class SshReader extends FilterInputStream {

    public SshReader(InputStream in) {
        super(in);
    }

    public int readByte() throws IOException {
        return SshByte.readIntFrom(in);
    }

}
