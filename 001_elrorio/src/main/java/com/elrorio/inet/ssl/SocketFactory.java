/*
 * Abstracts how a Session is opened; Connection calls open once per attempt and retries when it
 * throws IOException.
 */
package com.elrorio.inet.ssl;

import com.elrorio.transport.EndpointPair;
import com.elrorio.transport.Session;

import java.io.IOException;

/**
 * Opens a connected session to the endpoint of an {@link EndpointPair}.
 */
public interface SocketFactory {

    Session open(EndpointPair endpointPair) throws IOException;
}
