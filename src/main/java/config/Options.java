/*
 * Empty interface with no members, so it serves purely as a type.
 */
package config;

public interface Options {
}
