/*
 * Empty class with no state; it fills the extras slot of SignInResultImpl.
 */
package auth;

public class UserInfoExtras {
}
