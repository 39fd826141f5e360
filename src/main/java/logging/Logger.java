/*
 * checkArgument takes the format before the condition, and the message is formatted only when the
 * check fails.
 */
package logging;

public class Logger {
    /**
     * Throws IllegalArgumentException with the formatted message when the condition is false.
     */
    public static void checkArgument(String format, boolean condition, Object... args) {
        if (!condition) {
            throw new IllegalArgumentException(String.format(format, args));
        }
    }
}
