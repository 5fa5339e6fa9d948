package com.elrorio.inet.ssh;

import com.elrorio.inet.ssh.types.SshByte;
import com.elrorio.inet.ssh.types.SshNameList;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.inet.ssh.types.SshUint64;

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

    public void writeBoolean(boolean value) throws IOException {
        writeByte(value ? 1 : 0);
    }

    public void writeUint32(long value) throws IOException {
        SshUint32.writeLongTo(value, out);
    }

    public void writeUint64(long value) throws IOException {
        SshUint64.writeLongTo(value, out);
    }

    public void writeString(byte[] value) throws IOException {
        SshString.writeValue(value, out);
    }

    public void writeString(String value, String charset) throws IOException {
        SshString.writeValue(value, charset, out);
    }

    public void writeNameList(SshNameList value) throws IOException {
        value.writeTo(out);
    }
}
