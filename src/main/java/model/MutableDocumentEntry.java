/*
 * DocumentEntry identified by an EntryKey, which it keeps unchanged.
 */
package model;

public class MutableDocumentEntry implements DocumentEntry {
    public final EntryKey key;

    public MutableDocumentEntry(EntryKey key) {
        this.key = key;
    }
}
