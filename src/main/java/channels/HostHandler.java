/*
 * One HostHandler instance serves one api method, picked by index, and subclasses switch on that
 * index in call. Because onMessage catches every Throwable, an exception from the api or from an
 * unknown index never escapes: it becomes the three-item error reply instead of the one-item
 * result reply.
 */
package channels;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the Pigeon-style host handlers: the message is the list of call arguments, the answer
 * is [result], or [error class name, message, null] when the api throws.
 */
public abstract class HostHandler implements MessageChannel.Handler {
    public final int index;

    protected HostHandler(int index) {
        this.index = index;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object onMessage(Object message) {
        List<Object> answer = new ArrayList<>();
        try {
            answer.add(call((List<Object>) message));
        } catch (Throwable t) {
            answer.add(t.getClass().getSimpleName());
            answer.add(t.getMessage());
            answer.add(null);
        }
        return answer;
    }

    /**
     * Calls the api method picked by index; args is null for a call without arguments.
     */
    protected abstract Object call(List<Object> args);

    // the standard codec gives Integer for small ints; the apis take Long
    protected static Long toLong(Object value) {
        // Example: Integer 7 becomes 7L, null stays null, and a value that is not a Number throws
        // ClassCastException.
        return value == null ? null : ((Number) value).longValue();
    }
}
