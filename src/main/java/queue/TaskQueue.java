/*
 * running marks that some thread owns the drain loop. Whichever enqueue sets it runs tasks until
 * next finds the deque empty. next clears running under the same lock, so a task added at the same
 * moment is either polled by that loop or starts a new drain. A task that enqueues onto its own
 * queue does not recurse; the new task runs after it returns.
 */
package queue;

import java.util.ArrayDeque;

/**
 * Runs tasks in order, one at a time, on the thread that enqueues them. A task enqueued while
 * another runs waits in the queue and is run by the thread already draining it.
 */
public class TaskQueue {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private boolean running;

    public void enqueue(Runnable task) {
        synchronized (this) {
            tasks.add(task);
            if (running) {
                return;
            }
            running = true;
        }
        try {
            Runnable next;
            while ((next = next()) != null) {
                next.run();
            }
        } catch (RuntimeException | Error e) {
            // the tasks left wait for the next enqueue
            synchronized (this) {
                running = false;
            }
            throw e;
        }
    }

    // clears running when the queue is empty, under the same lock as enqueue
    private synchronized Runnable next() {
        Runnable next = tasks.poll();
        if (next == null) {
            running = false;
        }
        return next;
    }
}
