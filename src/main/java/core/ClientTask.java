/*
 * Runnable that acts on a QueryClient by kind; only kind 1 does anything, setting the client
 * active, and every other kind does nothing.
 */
package core;

public final class ClientTask implements Runnable {
    public final QueryClient client;
    public final int kind;

    public ClientTask(QueryClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 1 makes the client active again.
        if (kind == 1) {
            client.setActive(true);
        }
    }
}
