/*
 * Runnable pairing a TaggedHandler with an int kind; only kind 12 does work, and then
 * handler.value must be a SqlStore or the cast throws ClassCastException.
 */
package async;

import gms.signature.TaggedHandler;
import persistence.SqlStore;

public final class TaggedRunnable implements Runnable {
    public final TaggedHandler handler;
    public final int kind;

    public TaggedRunnable(TaggedHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 12 runs the overlay build of the handler's store.
        if (kind == 12) {
            ((SqlStore) handler.value).buildOverlays();
        }
    }
}
