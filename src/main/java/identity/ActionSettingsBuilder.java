/*
 * Builder whose constructor ignores its flags and keeps no state.
 */
package identity;

public class ActionSettingsBuilder {
    public ActionSettingsBuilder(int flags) {
    }
}
