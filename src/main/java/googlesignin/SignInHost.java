/*
 * Sign-in api on the host side; each method matches one SignInHandler index in declaration order,
 * from init at 0 to requestScopes at 8.
 */
package googlesignin;

import java.util.List;

/**
 * GoogleSignInApi; InitParams and UserData travel as Pigeon's field lists.
 */
public interface SignInHost {
    void init(List<Object> params);

    List<Object> signInSilently();

    List<Object> signIn();

    String getAccessToken(String email, Boolean shouldRecoverAuth);

    void signOut();

    void disconnect();

    Boolean isSignedIn();

    void clearAuthCache(String token);

    Boolean requestScopes(List<String> scopes);
}
