/*
 * Empty marker interface; SignInResultImpl implements it.
 */
package identity;

public interface SignInResult {
}
