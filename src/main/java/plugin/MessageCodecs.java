/*
 * Static access to the shared JsonCodec; the private constructor stops instantiation.
 */
package plugin;

public final class MessageCodecs {
    public static final JsonCodec json = JsonCodec.shared;

    private MessageCodecs() {
    }
}
