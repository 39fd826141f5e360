/*
 * Marker interface for documents; MutableDocumentEntry implements it.
 */
package model;

public interface DocumentEntry {
}
