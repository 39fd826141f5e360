/*
 * Callback through which a binary handler sends its encoded answer, which may be null.
 */
package engine;

import java.nio.ByteBuffer;

public interface Reply {
    void reply(ByteBuffer reply);
}
