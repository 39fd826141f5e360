/*
 * Receiver of an error report made of a code, a description and free-form details.
 */
package events;

public interface ErrorSink {
    void error(Object details, String code, String description);
}
