/*
 * Empty class; CredentialHolder, AuthFailure and SignInResultImpl hold references to it.
 */
package identity;

public class PendingCredential {
}
