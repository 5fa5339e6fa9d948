package com.elrorio.inet.ssh;

import com.elrorio.inet.ssh.types.SshByte;
import com.elrorio.inet.ssh.types.SshNameList;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.inet.ssh.types.SshUint64;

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

    public boolean readBoolean() throws IOException {
        return readByte() != 0;
    }

    public long readUint32() throws IOException {
        return SshUint32.readLongFrom(in);
    }

    public long readUint64() throws IOException {
        return SshUint64.readLongFrom(in);
    }

    public byte[] readString() throws IOException {
        return SshString.readValue(in);
    }

    public String readString(String charset) throws IOException {
        return SshString.readValue(in, charset);
    }

    public SshNameList readNameList() throws IOException {
        return SshNameList.readFrom(in);
    }
}
