/*
 * Drives a minimal AbstractLifecycle subclass through start, stop, restart and dispose, and
 * through failing starts, to pin down its state rules. A second start is refused, repeated stop
 * and dispose are harmless, and dispose ends the object for good.
 */
package com.elrorio.lifecycle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class AbstractLifecycleTest {

    /**
     * Counts each hook call and throws from doStart when failure is set; startedWith copies the
     * inherited value field, which shows the start argument is stored before doStart runs.
     */
    static class Service extends AbstractLifecycle<String> {
        Exception failure;
        String startedWith;
        int stops;
        int disposals;

        @Override
        protected void doStart() throws Exception {
            if (failure != null) {
                throw failure;
            }
            startedWith = value;
        }

        @Override
        protected void onStop() {
            stops++;
        }

        @Override
        protected void onDispose() {
            disposals++;
        }
    }

    @Test
    void startsStopsAndRestartsUntilDisposed() throws Exception {
        Service service = new Service();
        service.start("a");
        assertTrue(service.isStarted());
        assertEquals("a", service.startedWith);
        assertThrows(LifecycleException.class, () -> service.start("b"));

        service.stop();
        // The second stop is a no-op: onStop runs once per running period.
        service.stop();
        assertFalse(service.isStarted());
        assertEquals(1, service.stops);

        service.start("c");
        // Disposing a started service stops it first, hence two stops in total, and the second
        // dispose does not call onDispose again.
        service.dispose();
        service.dispose();
        assertFalse(service.isStarted());
        assertEquals(2, service.stops);
        assertEquals(1, service.disposals);
        assertThrows(LifecycleException.class, () -> service.start("d"));
    }

    @Test
    void failedStartIsWrappedAndLeavesItStopped() {
        Service service = new Service();
        service.failure = new IOException("port taken");
        // A checked failure comes back wrapped, with itself as the cause, and the service stays
        // stopped; a LifecycleException thrown by doStart is rethrown as the same object.
        LifecycleException e = assertThrows(LifecycleException.class, () -> service.start("a"));
        assertSame(service.failure, e.getCause());
        assertFalse(service.isStarted());

        LifecycleException own = new LifecycleException("own");
        service.failure = own;
        assertSame(own, assertThrows(LifecycleException.class, () -> service.start("a")));
    }
}
