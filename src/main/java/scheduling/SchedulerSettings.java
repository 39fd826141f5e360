/*
 * Pairs a clock with a map of per-priority scheduling configs, storing both references as given
 * without checks.
 */
package scheduling;

import java.util.Map;

import time.Clock;
import transport.EventPriority;

public final class SchedulerSettings {
    public final Clock clock;
    public final Map<EventPriority, PriorityConfig> configs;

    public SchedulerSettings(Clock clock, Map<EventPriority, PriorityConfig> configs) {
        this.clock = clock;
        this.configs = configs;
    }
}
