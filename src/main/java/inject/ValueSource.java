/*
 * Supplier-like interface with one no-argument get that returns an Object.
 */
package inject;

public interface ValueSource {
    Object get();
}
