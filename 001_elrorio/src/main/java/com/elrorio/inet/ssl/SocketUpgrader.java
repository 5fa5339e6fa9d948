/*
 * Connection calls upgrade after a non-plain hello succeeds, and downgrade after login only in
 * mode 2.
 */
package com.elrorio.inet.ssl;

/**
 * Switches the socket under a channel to a secured one and back.
 *
 * @param <C> the channel type whose session holds the socket
 */
public interface SocketUpgrader<C> {

    void upgrade(C channel) throws UpgradeException;

    void downgrade(C channel) throws UpgradeException;
}
