/*
 * Immutable holder for one token string, stored without checks.
 */
package identity;

public class IdTokenResult {
    public final String token;

    public IdTokenResult(String token) {
        this.token = token;
    }
}
