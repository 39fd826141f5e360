/*
 * Shared singleton codec that adds nothing to StandardCodec's own encoding.
 */
package sharedprefs;

import plugin.StandardCodec;

public class SharedPreferencesCodec extends StandardCodec {
    public static final SharedPreferencesCodec INSTANCE = new SharedPreferencesCodec();
}
