/*
 * Immutable wrapper for one PendingCredential, which may be null since nothing checks it.
 */
package auth;

import identity.PendingCredential;

public class CredentialHolder {
    public final PendingCredential credential;

    public CredentialHolder(PendingCredential credential) {
        this.credential = credential;
    }
}
