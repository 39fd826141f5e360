/*
 * Minimal future. A writer publishes a result with compareAndSetValue through atomicHelper, then
 * calls complete to wake the threads blocked in get. The value must be set before complete,
 * because get only returns once value is non-null; a FailureValue makes get throw
 * ExecutionException wrapping its exception.
 */
package concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class BaseFuture {
    public static final AtomicHelper atomicHelper = new AtomicHelper();

    // null while pending; a FailureValue when the future failed
    volatile Object value;

    public static final class AtomicHelper {
        /**
         * The updater finds the field by the name "value" and needs it volatile, so renaming the
         * field or dropping volatile makes class initialization fail.
         */
        private static final AtomicReferenceFieldUpdater<BaseFuture, Object> VALUE =
                AtomicReferenceFieldUpdater.newUpdater(BaseFuture.class, Object.class, "value");

        public boolean compareAndSetValue(BaseFuture future, Object expect, Object update) {
            return VALUE.compareAndSet(future, expect, update);
        }
    }

    /**
     * Wakes every thread waiting in get.
     */
    public static void complete(BaseFuture future) {
        synchronized (future) {
            future.notifyAll();
        }
    }

    public final Object get() throws InterruptedException, ExecutionException {
        synchronized (this) {
            while (value == null) {
                wait();
            }
        }
        if (value instanceof FailureValue) {
            throw new ExecutionException(((FailureValue) value).exception);
        }
        return value;
    }
}
