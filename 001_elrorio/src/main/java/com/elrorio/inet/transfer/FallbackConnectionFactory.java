/*
 * Builds a Connection that speaks LEGACY_VERSION; it differs from PrimaryConnectionFactory only in
 * that version. Because open() throws ConnectionFallbackException only for versions above legacy,
 * this connection never asks for a further fallback. Every transfer on it moves the file in one
 * request, whatever split flag the caller passes. The returned connection does nothing on the
 * network until open() is called.
 */
package com.elrorio.inet.transfer;

import com.elrorio.inet.ssl.SocketFactory;
import com.elrorio.inet.ssl.SocketUpgrader;
import com.elrorio.inet.transfer.channel.Credentials;
import com.elrorio.inet.transfer.channel.protocol.Protocol;
import com.elrorio.inet.transfer.ssl.message.Message;
import com.elrorio.transport.BlockingChannel;
import com.elrorio.transport.EndpointPair;
import com.elrorio.util.RateLimit;

import java.util.logging.Logger;

/**
 * The connection of the oldest protocol version, for servers that refused the primary one.
 */
public final class FallbackConnectionFactory {

    /**
     * The private constructor means the class is used only through its static create method.
     */
    private FallbackConnectionFactory() {
    }

    /**
     * @param mode        0 plain, 1 TLS throughout, 2 TLS while logging in.
     * @param upgrader    switches the channel to TLS and back (unused in plain mode).
     * @param passiveMode has no meaning here: data moves over the command channel.
     * @return the connection, not yet opened.
     */
    public static Connection create(SocketFactory socketFactory, int mode, Credentials credentials, SocketUpgrader<BlockingChannel<Message>> upgrader, String clientIdentity, int maxRetries, Logger logger, RateLimit connectTimeout, RateLimit dataTimeout, boolean passiveMode, EndpointPair endpoint) {
        // passiveMode is not passed on. Every other argument goes straight through, with the
        // version fixed to LEGACY_VERSION.
        return new Connection(socketFactory, mode, credentials, upgrader, clientIdentity, maxRetries, logger, connectTimeout, dataTimeout, endpoint, Protocol.LEGACY_VERSION);
    }
}
