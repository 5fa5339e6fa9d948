package com.elrorio.inet.sftp;

import com.elrorio.util.Check;
import com.elrorio.inet.ssh.SshReader;
import com.elrorio.inet.ssh.SshWriter;
import com.elrorio.inet.ssh.types.SshByte;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This abstract class represents a basic <code>SFTP</code> packet.
 */
public abstract class SftpPacket {

    // constants for reflection
    private static final String readMethodName;
    private static final Class[] readParameterTypes = {
        InputStream.class, String.class
    };

    protected final int type;
    protected long id = 0;

    public static int mode;
    private static final String separator;

    /**
     * Reads an appropriate packet from the specified <code>InputStream</code>.
     *
     * @param in stream to read packet from
     * @param packetType type of the <code>SftpPacket</code> which should be read
     * @param charset charset which should be used to encode chars to bytes
     * @throws SftpException if an I/O failure occurs while producing the read packet
     * @return <code>SftpPacket</code> read from the specified <code>InputStream</code> with the specified character
     *         encoding
     */
    public static SftpPacket readFrom(InputStream in, Class packetType, String charset)
        throws SftpException {
        try {
            Method readMethod = packetType.getMethod(readMethodName, readParameterTypes);
            return (SftpPacket) readMethod.invoke(null, in, charset);

        } catch (InvocationTargetException e) {
            Throwable targetException = e.getTargetException();
            throw new SftpException(targetException.getClass().getName() + separator + targetException.getMessage(), e);
        } catch (Exception e) {
            throw new SftpException(e.getClass().getName() + separator + e.getMessage(), e instanceof SftpException ? ((SftpException) e).getException() : e);
        }
    }

    /**
     * Reads an appropriate packet from the specified <code>SshReader</code>.
     *
     * @param in reader to read packet from
     * @param packetType type of the <code>SftpPacket</code> which should be read
     * @return <code>SftpPacket</code> read from the reader
     * @throws SftpException if an I/O failure occurs while producing the read packet
     */
    public static SftpPacket readFrom(SshReader in, Class packetType) throws SftpException {
        try {
            Method readMethod = packetType.getMethod(readMethodName, readParameterTypes);
            return (SftpPacket) readMethod.invoke(null, in, "UTF-8");

        } catch (InvocationTargetException e) {
            Throwable targetException = e.getTargetException();
            throw new SftpException(targetException.getClass().getName() + separator + targetException.getMessage(), e);
        } catch (Exception e) {
            throw new SftpException(e.getClass().getName() + separator + e.getMessage(), e instanceof SftpException ? ((SftpException) e).getException() : e);
        }
    }

    protected SftpPacket(int type) {
        this.type = type;
    }

    /**
     * Retrieves the <code>type</code> of this <code>SftpPacket</code> instance.
     *
     * @return <code>type</code> of this <code>SftpPacket</code> instance.
     */
    public int getType() {
        return type;
    }

    /**
     * Sets <code>id</code> of this <code>SftpPacket</code> instance to the specified value.
     *
     * @param id new <code>id</code> value
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Retrieves the <code>id</code> of this <code>SftpPacket</code> instance.
     *
     * @return <code>id</code> of this <code>SftpPacket</code> instance.
     */
    public long getId() {
        return id;
    }

    /**
     * Performs an action to write this <code>SftpPacket</code> object to the specified
     * <code>OutputStream</code>.
     *
     * @param out output stream to write this object to
     * @param charset character encoding of the strings in packet
     * @throws IOException if an action fails to write
     */
    public void writeTo(OutputStream out, String charset) throws IOException {
        Check.notNull(out);

        SshByte.writeIntTo(type, out);
        SshUint32.writeLongTo(id, out);
    }

    /**
     * Performs an action to write this <code>SftpPacket</code> object to the specified
     * <code>SshWriter</code> object.
     *
     * @param out <code>SshWriter</code> object to write packet to
     * @throws IOException if an action fails to write
     */
    public void writeTo(SshWriter out) throws IOException {
        Check.notNull(out);

        out.writeByte(type);
        out.writeUint32(id);
    }

    static {
        char[] encrypted = "".toCharArray();
        char[] data = encrypted;
        for (int i = 0, n = data.length; i < n; i++) {
            int c;
            switch (i % 5) {
                case 0:
                    c = 55;
                    break;
                case 1:
                    c = 112;
                    break;
                case 2:
                    c = 1;
                    break;
                case 3:
                    c = 104;
                    break;
                default:
                    c = 26;
            }
            data[i] ^= c;
        }
        separator = new String(data).intern();

        encrypted = "".toCharArray();
        data = encrypted;
        for (int i = 0, n = data.length; i < n; i++) {
            int c;
            switch (i % 5) {
                case 0:
                    c = 55;
                    break;
                case 1:
                    c = 112;
                    break;
                case 2:
                    c = 1;
                    break;
                case 3:
                    c = 104;
                    break;
                default:
                    c = 26;
            }
            data[i] ^= c;
        }
        readMethodName = new String(data).intern();


    }

}
