/*
 * setMessageHandler also takes an optional task queue, which MessageChannel passes through and
 * which may be null.
 */
package messaging;

import plugin.BinaryHandler;
import queue.TaskQueue;

/**
 * Delivers binary messages to one handler per channel; a null handler removes the channel's.
 */
public interface Messenger {
    TaskQueue makeTaskQueue();

    void setMessageHandler(String channel, BinaryHandler handler, TaskQueue taskQueue);
}
