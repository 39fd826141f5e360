package app.bridge;

import request.Request;

public final class ConfigBuilder {
    public Object header;
    public boolean enabled;
    public boolean visible;
    public boolean required;
    public Object primary;
    public Object secondary;
    public Object priority;
    public String name;

    /**
     * Every field keeps its default, null or false, until the caller sets it.
     */
    public ConfigBuilder(int i) {

    }

    public final Request build() {
        // header, primary and secondary are cast here, so they must hold those types by the time
        // build runs.
        return new Request((LogTag) header, name, (String) primary, (String) secondary, priority, enabled, visible, required);
    }

    public ConfigBuilder(String name, String primary, String secondary, LogTag header, boolean enabled, boolean visible, boolean required, Integer priority) {
        this.name = name;
        this.primary = primary;
        this.secondary = secondary;
        this.header = header;
        this.enabled = enabled;
        this.visible = visible;
        this.required = required;
        this.priority = priority;
    }
}
