/*
 * Marker type for a clock that declares no methods.
 */
package time;

public interface Clock {
}
