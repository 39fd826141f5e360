/*
 * Shared StandardCodec subclass instance adding no value types.
 */
package pathprovider;

import plugin.StandardCodec;

public class PathProviderCodec extends StandardCodec {
    public static final PathProviderCodec INSTANCE = new PathProviderCodec();
}
