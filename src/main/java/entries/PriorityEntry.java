/*
 * Immutable pair of an int priority and an enabled flag.
 */
package entries;

public class PriorityEntry {
    public final int priority;
    public final boolean enabled;

    public PriorityEntry(int priority, boolean enabled) {
        this.priority = priority;
        this.enabled = enabled;
    }
}
