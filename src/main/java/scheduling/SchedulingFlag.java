/*
 * Flags that a priority's scheduling config can carry; DEVICE_IDLE is the only one.
 */
package scheduling;

public enum SchedulingFlag {
    DEVICE_IDLE
}
