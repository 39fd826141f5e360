/*
 * Adds nothing to ErrorSink's single error method.
 */
package plugin;

import events.ErrorSink;

public interface ResultSink extends ErrorSink {
}
