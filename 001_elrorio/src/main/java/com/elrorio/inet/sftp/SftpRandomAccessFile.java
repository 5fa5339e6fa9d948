package com.elrorio.inet.sftp;

import com.elrorio.inet.file.RandomAccessMode;
import com.elrorio.inet.file.RandomAccessOption;
import com.elrorio.inet.file.RemoteRandomAccessFile;
import com.elrorio.inet.sftp.packets.SshFxpStatus;
import com.elrorio.util.Check;

/**
 * An open SFTP file handle read and written at a moving position.
 */
public class SftpRandomAccessFile implements RemoteRandomAccessFile {

    private final SftpClient client;
    private final RandomAccessMode mode;
    private final byte[] handle;
    private long pointer;
    private boolean closed;

    /**
     * Opens the file.
     *
     * @throws SftpFileNotFoundException if the server has no such file
     * @throws SftpPermissionDeniedException if the server denies access to it
     * @throws SftpException if the open fails otherwise
     */
    public SftpRandomAccessFile(SftpFile file, RandomAccessMode mode, RandomAccessOption option) throws SftpException {
        Check.notNull(file);
        Check.notNull(mode);
        Check.notNull(option);

        this.client = file.client;
        this.mode = mode;
        try {
            this.handle = client.open(file.path, option.getOpenFlags(), mode.getAccessFlags(),
                client.createAttributes());
        } catch (RequestException e) {
            int code = e.getResponse() instanceof SshFxpStatus ? ((SshFxpStatus) e.getResponse()).getCode() : -1;
            if (code == SftpClient.SSH_FX_NO_SUCH_FILE) {
                throw new SftpFileNotFoundException(file.path);
            }
            if (code == SftpClient.SSH_FX_PERMISSION_DENIED) {
                throw new SftpPermissionDeniedException(file.path);
            }
            throw e;
        }
    }

    public int read(byte[] buffer, int offset, int length) throws SftpException {
        ensureOpen(RandomAccessMode.WRITE);
        if (length == 0) {
            return 0;
        }
        byte[] data = client.read(handle, pointer, length);
        if (data == null) {
            return -1;
        }
        int n = Math.min(data.length, length);
        System.arraycopy(data, 0, buffer, offset, n);
        pointer += n;
        return n;
    }

    public void write(byte[] buffer, int offset, int length) throws SftpException {
        ensureOpen(RandomAccessMode.READ);
        while (length > 0) {
            int chunk = Math.min(length, SftpClient.MAX_READ_LENGTH);
            client.write(handle, pointer, buffer, offset, chunk);
            pointer += chunk;
            offset += chunk;
            length -= chunk;
        }
    }

    public void seek(long position) throws SftpException {
        Check.isTrue(position >= 0, "negative position");
        ensureOpen(null);
        pointer = position;
    }

    public long getFilePointer() {
        return pointer;
    }

    public long length() throws SftpException {
        ensureOpen(null);
        return client.fstat(handle).getSize();
    }

    public void close() throws SftpException {
        if (closed) {
            return;
        }
        closed = true;
        client.close(handle);
    }

    private void ensureOpen(RandomAccessMode refused) throws SftpException {
        if (closed) {
            throw new SftpException("file is closed");
        }
        if (mode == refused) {
            throw new SftpException("file is open for " + mode);
        }
    }
}
