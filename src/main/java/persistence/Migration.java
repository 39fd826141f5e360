/*
 * A single migration step, performed by calling run with no arguments.
 */
package persistence;

public interface Migration {
    void run();
}
