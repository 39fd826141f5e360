/*
 * Immutable pair of a ChangeType and the DocumentEntry it applies to, stored without checks.
 */
package core;

import model.DocumentEntry;

public final class ViewChange {
    public final ChangeType type;
    public final DocumentEntry document;

    public ViewChange(ChangeType type, DocumentEntry document) {
        this.type = type;
        this.document = document;
    }
}
