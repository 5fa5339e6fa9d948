/*
 * Builds thread factories whose threads carry a name plus a running number and do not keep the JVM
 * alive.
 */
package com.elrorio.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadFactories {

    private ThreadFactories() {
    }

    /** Daemon threads called name-1, name-2, ... */
    public static ThreadFactory named(String name) {
        // Each call to named gets its own counter, so every factory numbers its threads from 1.
        AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, name + "-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }
}
