/*
 * Immutable triple of two strings and a token, stored as given with no checks, so any may be null.
 */
package auth;

public class VerificationResult {
    public final String first;
    public final String second;
    public final String token;

    public VerificationResult(String first, String second, String token) {
        this.first = first;
        this.second = second;
        this.token = token;
    }
}
