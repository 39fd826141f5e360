/*
 * Marks a failed BaseFuture; get rethrows its exception wrapped in ExecutionException.
 */
package concurrent;

public final class FailureValue {
    public final Exception exception;

    public FailureValue(Exception exception) {
        this.exception = exception;
    }
}
