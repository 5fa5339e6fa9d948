/*
 * Gives a plain connection the same SocketUpgrader type as the TLS modes, so a caller can hold an
 * upgrader without checking the mode. Both calls always throw UnsupportedOperationException and
 * leave the channel as it is.
 */
package com.elrorio.filetransfer;

import com.elrorio.inet.ssl.SocketUpgrader;
import com.elrorio.inet.transfer.ssl.message.Message;
import com.elrorio.transport.BlockingChannel;

/**
 * The channel upgrader of a {@link TransferModes#PLAIN} connection: it has no TLS to switch to, so a request to
 * upgrade or downgrade the channel is refused.
 */
class UnsupportedOperationHandler implements SocketUpgrader<BlockingChannel<Message>> {

    public void upgrade(BlockingChannel<Message> channel) {
        throw new UnsupportedOperationException("TLS is not enabled on a plain connection");
    }

    public void downgrade(BlockingChannel<Message> channel) {
        throw new UnsupportedOperationException("TLS is not enabled on a plain connection");
    }
}
