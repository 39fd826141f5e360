/*
 * BaseFuture with nothing added; it keeps the set-value-then-complete protocol.
 */
package futures;

import concurrent.BaseFuture;

public class ResultFuture extends BaseFuture {
}
