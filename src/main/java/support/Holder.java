/*
 * Loose mutable container whose public fields are set directly by callers.
 */
package support;

import java.util.Set;

import scheduling.PriorityConfig;

/**
 * Holds a query client as target, or, as Holder(4), the parts of one priority's scheduling config.
 */
public final class Holder {
    public Set flags;
    public Long delta;
    public Object target;

    /**
     * kind is ignored, so every Holder starts with all three fields null.
     */
    public Holder(int kind) {
    }

    public void checkOpen() {
        if (target == null) {
            throw new IllegalStateException("The client is not configured");
        }
    }

    /**
     * target must hold a Long here or the cast throws ClassCastException; delta and flags pass
     * through unchecked.
     */
    public PriorityConfig build() {
        return new PriorityConfig(delta, (Long) target, flags);
    }
}
