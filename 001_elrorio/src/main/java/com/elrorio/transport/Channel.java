package com.elrorio.transport;

/**
 * A channel whose messages the caller reads itself.
 */
public interface Channel<M> extends ChannelHandler<M> {

    /** Blocks until the next message has been read. */
    M receive() throws ChannelException;
}
