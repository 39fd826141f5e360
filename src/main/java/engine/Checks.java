/*
 * fail always throws; its return type only lets callers write throw Checks.fail(...).
 */
package engine;

public final class Checks {
    /**
     * Always throws an AssertionError with the formatted message.
     */
    public static AssertionError fail(String format, Object... args) {
        throw new AssertionError(String.format(format, args));
    }
}
