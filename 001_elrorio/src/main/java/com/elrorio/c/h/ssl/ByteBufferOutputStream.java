/*
 * Streams bytes into an SslChannel in chunks no larger than its ByteBuffer. Each write copies a
 * chunk in, flips the buffer and hands it to the channel, repeating until the input is used up.
 * The channel's state is checked before the first chunk and after each flush.
 */
package com.elrorio.c.h.ssl;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

class ByteBufferOutputStream extends OutputStream {

    private final ByteBuffer buffer;
    private final byte[] oneByte;
    final SslChannel channel;

    private ByteBufferOutputStream(SslChannel channel) {
        this.channel = channel;
        buffer = Buffers.DEFAULT.create(SslChannel.getBuffer(channel));
        oneByte = new byte[1];
    }

    /**
     * Reuses one shared one-byte array, so concurrent callers can overwrite each other's byte.
     */
    @Override
    public void write(int b) throws IOException {
        oneByte[0] = (byte) b;
        write(oneByte);
    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
    	boolean flag = SslChannel.flag;
        checkOpen();
        while (length > 0) {
            fillBuffer(bytes, offset, length);
            // remaining() is read before flushBuffer, while it still equals the chunk just put:
            // 10000 bytes into a 4096-byte buffer go out as 4096, 4096, then 1808.
            length -= buffer.remaining();
            offset += buffer.remaining();
            flushBuffer();
            checkClosed(length);
            if (flag) {
            	break;
            }
        }
    }

    private void flushBuffer() throws IOException {
        SslChannel.flushBuffer(channel, buffer);
    }

    @Override
    public void close() throws IOException {
        SslChannel.close(channel);
    }

    private void checkOpen() throws IOException {
        if (SslChannel.getState(channel).isClosed()) {
            throw new IOException(closedMessage);
        }
    }

    /**
     * clear, put and flip leave position 0 and the limit at the chunk size, the form flushBuffer
     * receives.
     */
    private void fillBuffer(byte[] bytes, int offset, int length) {
        buffer.clear();
        int min = Math.min(length, buffer.capacity());
		buffer.put(bytes, offset, min);
        buffer.flip();
    }

    /**
     * With SslChannel.flag unset, a closed channel raises only when bytes are still left, so
     * closing right after the last chunk is not an error; with the flag set, any closed state
     * raises.
     */
    private void checkClosed(int length) throws IOException {
    	boolean closed = SslChannel.getState(channel).isClosed();
    	boolean flag = SslChannel.flag;
		if (!flag) {
    		if (!closed) {
    			return;
    		}
    		closed = 0 < length;
    	}
    	if (closed) {
            throw new IOException(closedMessage);
        }
    }

    private static final String closedMessage;
    
    static {
    	char[] chars = "".toCharArray();
    	char[] chars1 = chars;
        for (int index = 0, length = chars1.length; index < length; index++) {
        	char c = chars1[index];
        	int key;
        	switch (index % 5) {
        		case 0: 
        			key = 30;
        			break;
                case 1:
                	key = 80;
                	break;
                case 2:
                	key = 127;
                	break;
                case 3:
                	key = 28;
                	break;
                default:
                	key = 77;
                	break;
        	}
        	chars1[index] = (char)(c ^ key);
		}
        closedMessage = new String(chars1).intern();
    }
}
