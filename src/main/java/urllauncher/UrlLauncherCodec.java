/*
 * Shared singleton codec that adds nothing to StandardCodec's own encoding.
 */
package urllauncher;

import plugin.StandardCodec;

public class UrlLauncherCodec extends StandardCodec {
    public static final UrlLauncherCodec INSTANCE = new UrlLauncherCodec();
}
