/*
 * Holds a clock and a map from Priority to BackoffConfig, and uses them to compute retry delays.
 * equals, hashCode and toString are all built from these two fields.
 */
package app.webview;

import java.util.HashMap;

import time.Clock;

import transport.Priority;

public final class SchedulerConfig {

    public final Clock clock;
    public final HashMap values;

    public SchedulerConfig(Clock clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    /**
     * Grows the delay by powers of 3 times baseDelay and a log factor of at least 1. It then
     * raises the delay to the time left until nextAttemptNumber and caps it at maxDelay.
     */
    public final long computeDelay(
            Priority priority, long nextAttemptNumber, int numberOfAttempts) {
        long tryTime = nextAttemptNumber - clock.getTime();
        // A priority missing from values leaves config null, and the next line then throws
        // NullPointerException.
        BackoffConfig config = (BackoffConfig) values.get(priority);
        long baseDelay = config.baseDelay;
        // A baseDelay of 1 or less is treated as 2 inside the logarithm. On attempt 1 the log is
        // negative infinity, so the factor becomes 1. Example: baseDelay 30 on attempt 3 gives log
        // 10000 / log 60 ≈ 2.25, so 9 × 30 × 2.25 ≈ 607 before clamping.
        double nextInt =
                Math.max(1.0, Math.log(10000.0) / Math.log((baseDelay > 1 ? baseDelay : 2L) * (numberOfAttempts - 1)));
        // When tryTime exceeds maxDelay, the cap wins.
        return Math.min(
                Math.max(
                        (long) (Math.pow(3.0, numberOfAttempts - 1) * baseDelay * nextInt), tryTime),
                config.maxDelay);
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof SchedulerConfig) {
                SchedulerConfig other = (SchedulerConfig) o;
                if (clock.equals(other.clock) && values.equals(other.values)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return (clock.hashCode() ^ 0xf4243) * 1000003 ^ values.hashCode();
    }

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + clock + ", values=" + values + "}";
    }

}
