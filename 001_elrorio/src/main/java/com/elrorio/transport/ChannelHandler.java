/*
 * Declares a channel for messages of type M. Its endpoint, idle time, attribute and connection
 * calls mirror those of Session, and it adds send and holds a Session that can be replaced.
 */
package com.elrorio.transport;

import java.util.Iterator;

/**
 * Sends messages of type M over a session.
 */
public interface ChannelHandler<M> {

    long getIdleTime();

    HostPort getLocalEndpoint();

    HostPort getRemoteEndpoint();

    <T> T getAttribute(Object name);

    <T> void setAttribute(Object name, T value);

    <T> T removeAttribute(Object name);

    Iterator attributeNames();

    boolean isConnected();

    void disconnect();

    void send(M message) throws ChannelException;

    Session getSession();

    void setSession(Session session);
}
