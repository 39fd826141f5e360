/*
 * Static precondition checks that throw at once when they fail.
 */
package util;

public class Logger extends logging.Logger {
    /**
     * A false condition throws with no message.
     */
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
    }

    /**
     * Both null and empty fail, but a string of only spaces passes.
     */
    public static void checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }
}
