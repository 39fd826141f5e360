/*
 * Receives raw message bytes and answers through the given Reply.
 */
package plugin;

import engine.Reply;

import java.nio.ByteBuffer;

public interface BinaryHandler {
    void handleBinaryMessage(ByteBuffer message, Reply reply);
}
