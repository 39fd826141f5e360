/*
 * Holds a task queue and public active and terminated flags; checkRunning throws
 * IllegalStateException once terminated is set.
 */
package core;

import queue.TaskQueue;

public class QueryClient {
    public final TaskQueue queue;
    public boolean active;
    public boolean terminated;

    public QueryClient(TaskQueue queue) {
        this.queue = queue;
    }

    public void checkRunning() {
        if (terminated) {
            throw new IllegalStateException("The client has already been terminated");
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
