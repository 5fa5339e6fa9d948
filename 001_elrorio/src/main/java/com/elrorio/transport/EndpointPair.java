/*
 * Holds a primary and a secondary HostPort plus a timeout, where zero means no timeout of its own.
 * The secondary is required, while the primary may be null. The two-argument constructor passes
 * its address as the secondary and leaves the primary null. Identity rests on the secondary alone.
 */
package com.elrorio.transport;

import static com.elrorio.util.Check.checkAtLeast;
import static com.elrorio.util.Check.checkBound;
import static com.elrorio.util.Check.requireNonNull;

public class EndpointPair {

    private HostPort primary;
    private HostPort secondary;
    private long timeout;

    public EndpointPair(HostPort primary, HostPort secondary, long timeout) {
        setPrimary(primary);
        setSecondary(secondary);
        setTimeout(timeout);
    }

    public EndpointPair(HostPort primary, long timeout) {
        this(null, primary, timeout);
    }

    public EndpointPair() {}

    public HostPort getPrimary() {
        return primary;
    }

    public void setPrimary(HostPort primary) {
        this.primary = primary;
    }

    public HostPort getSecondary() {
        return secondary;
    }

    public void setSecondary(HostPort secondary) {
        requireNonNull(secondary);
        this.secondary = secondary;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        // The value is checked against a lower bound of zero. Zero itself is kept and makes
        // getTimeoutOrDefault fall back to the caller's default.
        checkAtLeast(timeout, 0L, "");
        this.timeout = timeout;
    }

    public long getTimeoutOrDefault(long defaultTimeout) {
        checkBound(defaultTimeout, 0L, "");
        // A stored timeout of zero falls back to the given default. For example, timeout 0 with
        // default 5000 returns 5000, while timeout 2000 with the same default returns 2000.
        return (timeout > 0) ? timeout : defaultTimeout;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        EndpointPair that = (EndpointPair) obj;

        // Only the class and the secondary endpoint count, so pairs with different primaries or
        // timeouts are equal. hashCode matches this.
        return secondary.equals(that.secondary);
    }

    @Override
    public int hashCode() {
        return secondary.hashCode();
    }

    @Override
    public String toString() {
        return "" + primary + "" + secondary + "" + timeout + "";
    }
}
