/*
 * Process-wide flag recording that an availability notification has been posted.
 */
package gms.signature;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ServicesState {
    // Set once an availability error notification has been posted.
    public static final AtomicBoolean notified = new AtomicBoolean();
}
