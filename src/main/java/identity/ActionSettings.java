/*
 * The constructor ignores the builder; languageCode starts null until set directly.
 */
package identity;

public class ActionSettings {
    public String languageCode;

    public ActionSettings(ActionSettingsBuilder builder) {
    }
}
