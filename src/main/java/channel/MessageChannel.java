/*
 * Thin subclass taking an engine.Messenger; it forwards to the base constructor, which uses no
 * task queue.
 */
package channel;

import engine.Messenger;
import plugin.MessageCodec;

public class MessageChannel extends channels.MessageChannel {
    public MessageChannel(Messenger messenger, String name, MessageCodec codec) {
        super(messenger, name, codec);
    }
}
