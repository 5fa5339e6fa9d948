/*
 * Writes SSH wire values to the wrapped stream. Single bytes and uint32 values go through the
 * SshByte and SshUint32 helpers, and byte ranges are passed straight through.
 */
package com.elrorio.inet.ssh;

import com.elrorio.inet.ssh.types.SshByte;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream that writes the SSH data types of RFC 4251 to the stream beneath it.
 */
public class SshWriter extends FilterOutputStream {

    public SshWriter(OutputStream out) {
        super(out);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    public void writeByte(int value) throws IOException {
        SshByte.writeIntTo(value, out);
    }

    public void writeUint32(long value) throws IOException {
        SshUint32.writeLongTo(value, out);
    }
}
