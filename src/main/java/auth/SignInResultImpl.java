/*
 * Immutable SignInResult bundling a user, its extras and a pending credential; the constructor
 * stores each as given, nulls included.
 */
package auth;

import identity.PendingCredential;
import identity.SignInResult;

public class SignInResultImpl implements SignInResult {
    public final InternalUser user;
    public final UserInfoExtras extras;
    public final PendingCredential credential;

    public SignInResultImpl(InternalUser user, UserInfoExtras extras, PendingCredential credential) {
        this.user = user;
        this.extras = extras;
        this.credential = credential;
    }
}
