/*
 * Callbacks for each message read, each timed-out read, an error and the disconnect of a channel,
 * each handed the channel concerned.
 */
package com.elrorio.transport;

/**
 * Told of what an {@link AsyncChannel} reads and of how it ends.
 */
public interface ChannelListener<M> {

    void onMessage(ChannelHandler<M> channel, M message);

    /** A read timed out; the channel goes on reading. */
    void onTimeout(ChannelHandler<M> channel);

    void onError(ChannelHandler<M> channel, Throwable error);

    void onDisconnect(ChannelHandler<M> channel);
}
