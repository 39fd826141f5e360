/*
 * Shared StandardCodec subclass instance; it adds no value types of its own.
 */
package googlesignin;

import plugin.StandardCodec;

public class SignInCodec extends StandardCodec {
    public static final SignInCodec INSTANCE = new SignInCodec();
}
