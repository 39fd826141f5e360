/*
 * Empty class with no state; it fills the user slot of SignInResultImpl.
 */
package auth;

public class InternalUser {
}
