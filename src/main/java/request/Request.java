/*
 * Immutable request record: a LogTag header, a name, two strings, an untyped priority and three
 * flags. All are stored as given with no checks, so any reference may be null.
 */
package request;

import app.bridge.LogTag;

public final class Request {
    public final LogTag header;
    public final String name;
    public final String primary;
    public final String secondary;
    public final Object priority;
    public final boolean enabled;
    public final boolean visible;
    public final boolean required;

    public Request(LogTag header, String name, String primary, String secondary, Object priority,
            boolean enabled, boolean visible, boolean required) {
        this.header = header;
        this.name = name;
        this.primary = primary;
        this.secondary = secondary;
        this.priority = priority;
        this.enabled = enabled;
        this.visible = visible;
        this.required = required;
    }
}
