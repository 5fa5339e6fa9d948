package com.elrorio.inet.listing;

import java.util.EventListener;

/**
 * Listener a client holds for its status; the client keeps it and calls nothing on it yet.
 */
public interface StatusListener extends EventListener {
}
