/*
 * Adds nothing to messaging.Messenger; channel.MessageChannel takes this type.
 */
package engine;

public interface Messenger extends messaging.Messenger {
}
