/*
 * Empty marker interface with no members.
 */
package registry;

public interface Binding {
}
