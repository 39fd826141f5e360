/*
 * Kinds of change that a ViewChange can report for a document.
 */
package core;

public enum ChangeType {
    ADDED,
    MODIFIED,
    REMOVED,
    METADATA
}
