package com.elrorio.inet.ssh.transport;

import com.elrorio.inet.ssh.SshReader;
import com.elrorio.inet.ssh.SshWriter;
import com.elrorio.inet.ssh.types.SshByte;
import com.elrorio.util.Check;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <p>An abstract representation of an SSH message.</p>
 * 
 * <p>Every message has a type. The first byte of an SSH 
 * message contains this type.</p>
 *
 */
public abstract class Message {
    
    // Fields -----------------------------------------------------------------
    
    private final static
    String readMethodName = decode("");
    private final static Class[] readParameterTypes = {
        InputStream.class
    };
    
    protected final int type;
    protected long id = 0;
    
    public static int counter = 0;
    
    
    // Static methods ---------------------------------------------------------
    
    /* XORs each character with a repeating five-value key */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 3;
                    break;
                case 2:
                    key = 34;
                    break;
                case 3:
                    key = 102;
                    break;
                default:
                    key = 64;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
    
    /**
     * <p>Read a message from the specified input stream. The
     * specified class determines the type of message expected
     * in the stream. If an unexpected message is found in the
     * stream, then, a <code>TransportException</code> is thrown.
     * </p>
     * 
     * @param in input stream
     * @param messageClass class that describes the expected
     *      message in the stream.
     * @return read message.
     * @throws TransportException if an input/output error occurs whilst
     *      reading the message from the stream.
     */
    public static Message readFrom(InputStream in, Class messageClass)
        throws TransportException {
        try {
            Method readMethod = 
                messageClass.getMethod(readMethodName, readParameterTypes);
            
            return (Message)readMethod.invoke(null, in);
        } catch (InvocationTargetException cause) {
            Throwable e = cause.getTargetException();
            throw new TransportException(e instanceof Exception 
                ? (Exception)e : cause);
        } catch (Exception cause) {
            throw new TransportException(cause);
        }
    }
    
    /**
     * <p>Read a message from the specified input stream. The specified
     * class determines the type of message expected in the stream. If
     * an unexpected message is found in the stream, then, a 
     * <code>TransportException</code> is thrown.
     * </p>
     * 
     * @param in SSH reader.
     * @param messageClass class that describes the expected
     *      message in the stream.
     * @return read message.
     * @throws TransportException if an input/output error occurs whilst reading 
     *      the message from the stream.
     */
    public static Message readFrom(SshReader in, Class messageClass) 
        throws TransportException {
        try {
            Method readMethod = 
                messageClass.getMethod(readMethodName, readParameterTypes);
            return (Message)readMethod.invoke(null, in);
        } catch (InvocationTargetException cause) {
            Throwable e = cause.getTargetException();
            throw new TransportException(e instanceof Exception 
                ? (Exception)e : cause);
        } catch (Exception cause) {
            throw new TransportException(cause);
        }
    }
    
        
    // Init -------------------------------------------------------------------
    
    /**
     * <p>Construct an instance of <code>Message</code>.</p>
     * 
     * @param type message type.
     */
    protected Message(int type) {
        this.type = type;
    }


    // Getters ----------------------------------------------------------------
    
    /**
     * <p>Get this message type identifier.</p>
     * 
     * @return message type.
     */
    public int getType() {
        return type;
    }
    
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    // Message ----------------------------------------------------------------

    /**
     * <p>Write this message to the specified output stream.</p>
     * 
     * @param out stream.
     * @throws IOException if an input/output error occur
     *      whilst writing this message to the stream.
     */
    public void writeTo(OutputStream out) throws IOException {
        Check.notNull(out);
        SshByte.writeIntTo(type, out);
    }
    
    /**
     * <p>Write this message to the specified writer.</p>
     * 
     * @param writer writer.
     * @throws IOException if an input/output error occur
     *      whilst writing this message to the stream.
     */
    public void writeTo(SshWriter writer) 
        throws IOException {
        Check.notNull(writer);
        writer.writeByte(type);
    }
    
}
