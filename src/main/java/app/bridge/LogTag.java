package app.bridge;

import checks.Preconditions;
import logging.Logger;

public final class LogTag {
    public String tag;
    public String message;

    // mode 1: validated log tag with optional prefix, mode 2: non-null title, otherwise stored as given
    public LogTag(String tag, int mode, String message) {
        if (mode != 1) {
            if (mode != 2) {
                this.tag = tag;
                this.message = message;
                return;
            }
            Preconditions.checkNotNull(tag, "title");
            this.tag = tag;
            this.message = message;
            return;
        }
        // Mode 1 rejects a null tag before the length check would dereference it.
        if (tag == null) {
            throw new NullPointerException("log tag cannot be null");
        } else {
            // The limit is inclusive, so a 23-character tag passes.
            Logger.checkArgument(
                    "tag \"%s\" is longer than the %d character maximum",
                    tag.length() <= 23,
                    tag,
                    23);

            this.tag = tag;
            // An empty message is stored as null, so absent text has one form.
            this.message = (message != null && message.length() > 0) ? message : null;
        }
    }
}
