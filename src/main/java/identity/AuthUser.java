/*
 * Holds the app object a user belongs to, returned unchanged by getApp.
 */
package identity;

public class AuthUser {
    private final Object app;

    public AuthUser(Object app) {
        this.app = app;
    }

    public Object getApp() {
        return app;
    }
}
