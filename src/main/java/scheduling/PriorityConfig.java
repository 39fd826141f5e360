/*
 * Immutable delta and target longs plus a SchedulingFlag set, which is kept as the same reference,
 * not copied.
 */
package scheduling;

import java.util.Set;

public final class PriorityConfig {
    public final long delta;
    public final long target;
    public final Set<SchedulingFlag> flags;

    public PriorityConfig(long delta, long target, Set<SchedulingFlag> flags) {
        this.delta = delta;
        this.target = target;
        this.flags = flags;
    }
}
