/*
 * Checked exception with a message and an optional pending credential, null unless set.
 */
package identity;

public class AuthFailure extends Exception {
    public PendingCredential pendingCredential;

    public AuthFailure(String message) {
        super(message);
    }
}
