// Stand-in for the Flutter engine's binary messenger: keeps one handler a channel and delivers
// messages sent to it, as the engine does for messages from Dart.
package flutter;

import engine.Messenger;
import engine.Reply;
import plugin.BinaryHandler;
import queue.TaskQueue;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EngineMessenger implements Messenger {
    private record Entry(BinaryHandler handler, TaskQueue taskQueue) {
    }

    private final Map<String, Entry> handlers = new ConcurrentHashMap<>();

    @Override
    public TaskQueue makeTaskQueue() {
        return new TaskQueue();
    }

    @Override
    public void setMessageHandler(String channel, BinaryHandler handler, TaskQueue taskQueue) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, new Entry(handler, taskQueue));
        }
    }

    /**
     * Delivers message to the channel's handler, through its task queue when it has one; with no
     * handler the callback gets a null reply.
     */
    public void send(String channel, ByteBuffer message, Reply callback) {
        Entry entry = handlers.get(channel);
        if (entry == null) {
            callback.reply(null);
        } else if (entry.taskQueue() == null) {
            // With no task queue the handler runs at once on the sender's thread, whereas Flutter
            // runs it on the platform thread.
            entry.handler().handleBinaryMessage(message, callback);
        } else {
            entry.taskQueue().enqueue(() -> entry.handler().handleBinaryMessage(message, callback));
        }
    }
}
