package com.elrorio.filetransfer;

import com.elrorio.inet.transfer.channel.Authenticator;
import com.elrorio.inet.transfer.channel.protocol.Packet;
import com.elrorio.transport.Channel;

/**
 * The channel upgrader of a {@link TransferModes#PLAIN} connection: it has no TLS to switch to, so a request to
 * upgrade or downgrade the channel is refused.
 */
class UnsupportedOperationHandler implements Authenticator<Channel<Packet>> {

    public void upgrade(Channel<Packet> channel) {
        throw new UnsupportedOperationException("TLS is not enabled on a plain connection");
    }

    public void downgrade(Channel<Packet> channel) {
        throw new UnsupportedOperationException("TLS is not enabled on a plain connection");
    }
}
