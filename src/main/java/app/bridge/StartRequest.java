/*
 * Marker interface with no members; implementers carry nothing the code here reads.
 */
package app.bridge;

public interface StartRequest {
}
