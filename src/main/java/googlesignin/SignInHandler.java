/*
 * Routes one sign-in call, chosen by index 0 to 8, to SignInHost, casting the decoded arguments by
 * position. Void methods answer null, which HostHandler sends as a one-item list holding null.
 * Indexes 1, 2, 4, 5 and 6 never read args. Example: an unknown index such as 9 throws, and the
 * reply is [IllegalStateException, No method 9, null].
 */
package googlesignin;

import channels.HostHandler;

import java.util.List;

@SuppressWarnings("unchecked")
public class SignInHandler extends HostHandler {
    private final SignInHost api;

    public SignInHandler(SignInHost api, int index) {
        super(index);
        this.api = api;
    }

    @Override
    protected Object call(List<Object> args) {
        switch (index) {
            case 0: api.init((List<Object>) args.get(0)); return null;
            case 1: return api.signInSilently();
            case 2: return api.signIn();
            case 3: return api.getAccessToken((String) args.get(0), (Boolean) args.get(1));
            case 4: api.signOut(); return null;
            case 5: api.disconnect(); return null;
            case 6: return api.isSignedIn();
            case 7: api.clearAuthCache((String) args.get(0)); return null;
            case 8: return api.requestScopes((List<String>) args.get(0));
        }
        throw new IllegalStateException("No method " + index);
    }
}
