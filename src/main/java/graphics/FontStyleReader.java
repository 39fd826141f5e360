/*
 * Reads a priority and an enabled flag from an untyped entry.
 */
package graphics;

public interface FontStyleReader {
    int getPriority(Object entry);

    boolean isEnabled(Object entry);
}
