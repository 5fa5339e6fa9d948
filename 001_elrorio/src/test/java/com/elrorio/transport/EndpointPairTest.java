/*
 * Checks that a timeout of 0 means unset and falls back to the supplied default, while a positive
 * timeout wins. Negative timeouts, a negative default and a null endpoint are rejected.
 */
package com.elrorio.transport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class EndpointPairTest {

    @Test
    void unsetTimeoutFallsBackToTheDefault() {
        // With 0 stored, the default 5000 is returned; after setTimeout(100) the stored 100 wins.
        EndpointPair pair = new EndpointPair(new HostPort("127.0.0.1", 21), 0L);
        assertEquals(5000L, pair.getTimeoutOrDefault(5000L));
        pair.setTimeout(100L);
        assertEquals(100L, pair.getTimeoutOrDefault(5000L));
    }

    @Test
    void rejectsANegativeTimeoutAndAMissingEndpoint() {
        EndpointPair pair = new EndpointPair(new HostPort("127.0.0.1", 21), 0L);
        assertThrows(IllegalArgumentException.class, () -> pair.setTimeout(-1L));
        assertThrows(IllegalArgumentException.class, () -> pair.getTimeoutOrDefault(-1L));
        assertThrows(NullPointerException.class, () -> new EndpointPair(null, 0L));
    }
}
