/*
 * Empty marker interface with no members.
 */
package model;

public interface Entry {
}
