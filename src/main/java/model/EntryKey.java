/*
 * Key ordered by plain String comparison of its path, so a/b sorts before a/c; path must be
 * non-null to compare.
 */
package model;

public final class EntryKey implements Comparable<EntryKey> {
    public final String path;

    public EntryKey(String path) {
        this.path = path;
    }

    @Override
    public int compareTo(EntryKey other) {
        return path.compareTo(other.path);
    }
}
