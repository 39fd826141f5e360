/*
 * Binds a named channel on a Messenger to a Handler. setHandler wraps the Handler in a
 * BinaryHandler that decodes the incoming bytes with the codec, passes the value to onMessage,
 * encodes whatever it returns and sends that as the reply. The same codec is used both ways. The
 * task queue given at construction, which is null from the three-argument constructor, is handed
 * to the messenger along with the handler, and a null Handler is passed on as null so the
 * messenger removes the channel's handler.
 */
package channels;

import messaging.Messenger;
import plugin.BinaryHandler;
import plugin.MessageCodec;
import queue.TaskQueue;

/**
 * A named channel whose messages go through a codec to a Handler and whose answers go back
 * encoded with the same codec.
 */
public class MessageChannel {
    public interface Handler {
        Object onMessage(Object message);
    }

    private final Messenger messenger;
    private final String name;
    private final MessageCodec codec;
    private final TaskQueue taskQueue;

    public MessageChannel(Messenger messenger, String name, MessageCodec codec) {
        this(messenger, name, codec, null, 0);
    }

    /**
     * flags are accepted for the callers' sake and not used.
     */
    public MessageChannel(Messenger messenger, String name, MessageCodec codec, TaskQueue taskQueue, int flags) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    public void setHandler(Handler handler) {
        BinaryHandler binaryHandler = null;
        if (handler != null) {
            binaryHandler = (message, reply) ->
                    reply.reply(codec.encodeMessage(handler.onMessage(codec.decodeMessage(message))));
        }
        messenger.setMessageHandler(name, binaryHandler, taskQueue);
    }
}
