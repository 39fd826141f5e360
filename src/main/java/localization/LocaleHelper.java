/*
 * Holds a Context; toLocale parses a BCP 47 tag written with hyphens, so en-US yields language en
 * and region US.
 */
package localization;

import android.content.Context;

import java.util.Locale;

public final class LocaleHelper {
    public final Context context;

    public LocaleHelper(Context context) {
        this.context = context;
    }

    public static Locale toLocale(String languageTag) {
        return Locale.forLanguageTag(languageTag);
    }
}
