/*
 * The three sends run in order against one preferences file, so getAll sees the string that
 * setString committed just before it. The third call reaches a method this backend does not
 * implement, and the printed reply shows the error form.
 */
package example;

import android.content.SharedPreferences;

import app.bridge.ChannelUtils;
import flutter.EngineMessenger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sharedprefs.SharedPreferencesCodec;
import sharedprefs.SharedPreferencesHost;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Plays the Flutter engine: sends three SharedPreferencesApi calls and prints the replies.
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesExample {
    private static final String API = "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.";

    @Test
    public void run() {
        // Mode 0 opens a private preferences file named example in the test application.
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("example", 0);
        EngineMessenger engine = new EngineMessenger();
        ChannelUtils.setUpSharedPreferencesApi(engine, new Prefs(prefs));
        send(engine, "setString", Arrays.asList("flutter.greeting", "hello"));
        send(engine, "getAll", Arrays.asList("flutter.", null));
        // the bad call: this api keeps no doubles, so setDouble throws
        send(engine, "setDouble", Arrays.asList("flutter.pi", 3.14));
    }

    private static void send(EngineMessenger engine, String method, List<Object> args) {
        // The same codec encodes each request and decodes its reply.
        SharedPreferencesCodec codec = SharedPreferencesCodec.INSTANCE;
        engine.send(API + method, codec.encodeMessage(args),
                reply -> System.out.println(method + " -> " + codec.decodeMessage(reply)));
    }

    // only setString and getAll are backed by SharedPreferences; the rest throw
    private static final class Prefs implements SharedPreferencesHost {
        private final SharedPreferences prefs;

        Prefs(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public Boolean setString(String key, String value) {
            // commit writes synchronously and returns whether the write succeeded, and that value
            // becomes the reply.
            return prefs.edit().putString(key, value).commit();
        }

        /**
         * The allow list is ignored: only the prefix filters keys, and values keep their stored
         * types.
         */
        public Map<String, Object> getAll(String prefix, List<String> allowList) {
            Map<String, Object> all = new HashMap<>();
            // Copies matching entries into a new map while filtering, instead of returning the map
            // that getAll gave.
            prefs.getAll().forEach((k, v) -> {
                if (k.startsWith(prefix)) {
                    all.put(k, v);
                }
            });
            return all;
        }

        /**
         * Declared to return Boolean only so that each stub fits in one return statement; it
         * always throws.
         */
        private static Boolean unsupported(String method) {
            throw new UnsupportedOperationException(method + " is not supported");
        }

        public Boolean remove(String key) { return unsupported("remove"); }
        public Boolean setBool(String key, Boolean value) { return unsupported("setBool"); }
        public Boolean setInt(String key, Long value) { return unsupported("setInt"); }
        public Boolean setDouble(String key, Double value) { return unsupported("setDouble"); }
        public Boolean setEncodedStringList(String key, String value) { return unsupported("setEncodedStringList"); }
        public Boolean setDeprecatedStringList(String key, List<String> value) { return unsupported("setDeprecatedStringList"); }
        public Boolean clear(String prefix, List<String> allowList) { return unsupported("clear"); }
    }
}
