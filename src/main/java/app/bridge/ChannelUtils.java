/*
 * Static helpers used across the bridge: int-to-name and int-to-number mappers, string and map
 * builders, null checks that throw, and setup routines that bind named message channels to host
 * API handlers. Each setUp method creates one MessageChannel per operation on the given Messenger,
 * all sharing one codec instance. Each then installs a handler built from the API and that
 * operation's index, or sets a null handler when the API is null. Some channels also get a
 * TaskQueue from the messenger, and the rest use the constructor without one. No helper keeps
 * state, and an unknown input either yields the string "null" or throws.
 */
package app.bridge;

import android.content.Context;
import android.location.LocationManager;

import channels.MessageChannel;
import checks.Preconditions;
import collect.LongMap;
import googlesignin.SignInCodec;
import googlesignin.SignInHandler;
import googlesignin.SignInHost;
import imagepicker.ImagePickerCodec;
import imagepicker.ImagePickerHandler;
import imagepicker.ImagePickerHost;
import messaging.Messenger;
import pathprovider.PathProviderCodec;
import pathprovider.PathProviderHandler;
import pathprovider.PathProviderHost;
import queue.TaskQueue;
import registry.Binding;
import sharedprefs.SharedPreferencesCodec;
import sharedprefs.SharedPreferencesHandler;
import sharedprefs.SharedPreferencesHost;
import text.StringUtil;
import urllauncher.UrlLauncherCodec;
import urllauncher.UrlLauncherHandler;
import urllauncher.UrlLauncherHost;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ChannelUtils {

    /**
     * Returns a label for states 1 to 4. Any other value, including 0 or a negative, gives the
     * four-letter string "null" rather than a null reference, so a caller cannot detect an unknown
     * state with a null check.
     */
    public static String stateName(int state) {
        switch (state) {
            case 1: return "IDLE";
            case 2: return "QUEUING";
            case 3: return "QUEUED";
            case 4: return "RUNNING";
        }
        return "null";
    }

    /**
     * Follows the same pattern as stateName for three result codes: 2 gives "BAD_CONFIG", and
     * anything outside 1 to 3 gives the string "null".
     */
    public static String configResultName(int result) {
        switch (result) {
            case 1: return "OK";
            case 2: return "BAD_CONFIG";
            case 3: return "AUTH_ERROR";
        }
        return "null";
    }

    // Maps "opaque" to 1 and "transparent" to 2.
    public static int backgroundModeFromName(String name) {
        // A null name is rejected up front with a NullPointerException, so the equals calls below
        // never run on null.
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("opaque")) {
            return 1;
        }
        // Matching is exact and case-sensitive, so "Opaque" or " transparent" fall through to this
        // throw, with the given name appended to the message.
        if (!name.equals("transparent")) {
            throw new IllegalArgumentException("No enum constant io.flutter.embedding.android.FlutterActivityLaunchConfigs.BackgroundMode."
                    .concat(name));
        }
        return 2;
    }

    /**
     * Returns true when either the GPS or the network location provider is enabled, and false only
     * when both are off. Both providers are queried on every call before the results are combined.
     */
    public static boolean isLocationEnabled(
        Context ctx
    ) {
        LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return (gpsEnabled || networkEnabled);
    }

    /**
     * Shifts ordinals 1 to 5 down by one to the longs 0 to 4, so 3 gives 2. Any other input
     * reaches throw null, which the language turns into a NullPointerException.
     */
    public static long enumToLongA(int x) {
        switch (x) {
            case 1: return 0;
            case 2: return 1;
            case 3: return 2;
            case 4: return 3;
            case 5: return 4;
        }
        throw null;
    }

    // Maps ordinals 1..29 to single-bit flags.
    public static int enumToFlagBit(int x) {
        // Each case returns 1 shifted left by one less than the ordinal: 5 gives 0x10, and 29
        // gives 0x10000000, the largest value here, which still fits in a positive int. Inputs
        // outside 1 to 29 reach throw null and raise a NullPointerException.
        switch (x) {
            case 1: return 0x1;
            case 2: return 0x2;
            case 3: return 0x4;
            case 4: return 0x8;
            case 5: return 0x10;
            case 6: return 0x20;
            case 7: return 0x40;
            case 8: return 0x80;
            case 9: return 0x100;
            case 10: return 0x200;
            case 11: return 0x400;
            case 12: return 0x800;
            case 13: return 0x1000;
            case 14: return 0x2000;
            case 15: return 0x4000;
            case 16: return 0x8000;
            case 17: return 0x10000;
            case 18: return 0x20000;
            case 19: return 0x40000;
            case 20: return 0x80000;
            case 21: return 0x100000;
            case 22: return 0x200000;
            case 23: return 0x400000;
            case 24: return 0x800000;
            case 25: return 0x1000000;
            case 26: return 0x2000000;
            case 27: return 0x4000000;
            case 28: return 0x8000000;
            case 29: return 0x10000000;
        }
        throw null;
    }

    /**
     * Uses the same table as enumToLongA: 1 to 5 become 0 to 4, and anything else throws a
     * NullPointerException through throw null.
     */
    public static long enumToLongB(int x) {
        switch (x) {
            case 1: return 0;
            case 2: return 1;
            case 3: return 2;
            case 4: return 3;
            case 5: return 4;
        }
        throw null;
    }

    /**
     * Three-case version of the same mapping: 1, 2 and 3 give 0, 1 and 2, while 0 or 4 throws a
     * NullPointerException.
     */
    public static long enumToLongC(int x) {
        switch (x) {
            case 1: return 0;
            case 2: return 1;
            case 3: return 2;
        }
        throw null;
    }

    /**
     * Joins the items in iteration order with one space between neighbours, so ["a", "b", "c"]
     * gives "a b c". An empty list gives an empty string, and a one-item list gives that item
     * alone. StringBuilder appends a null item as the text "null", while a null list throws on
     * iterator().
     */
    public static String joinWithSpaces(List<? extends CharSequence> keys) {
        StringBuilder sb = new StringBuilder();
        for (Iterator<? extends CharSequence> it = keys.iterator(); it.hasNext(); ) {
            sb.append(it.next());
            // Checking hasNext after each append places the separator only between items, so the
            // result never ends with a space.
            if (it.hasNext()) sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * Builds a mutable HashMap that holds just the one class-to-binding pair, and callers may add
     * further entries to it.
     */
    public static HashMap<Class<?>, Binding> singletonClassMap(Class<?> cls, Binding value) {
        HashMap<Class<?>, Binding> map = new HashMap<>();
        map.put(cls, value);
        return map;
    }

    public static <K, V> Map<K, V> unmodifiableCopy(HashMap<K, V> map) {
        // The argument is copied first, so later changes to it do not show through the result. The
        // returned view throws UnsupportedOperationException on any put or remove. The copy is
        // shallow, so keys and values are the same objects as in the argument.
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

    /**
     * Treats the int 0 as a null reference and throws a NullPointerException with a fixed message.
     * Any nonzero value returns without effect.
     */
    public static void checkNotNullReference(int reference) {
        if (reference == 0) {
            throw new NullPointerException("null reference");
        }
    }

    /**
     * A value of 0 counts as null, and nonzero values return at once without touching the stack.
     * On the null path the message names the first caller outside Preconditions: a call from
     * Foo.bar with parameterName "ctx" yields "Parameter specified as non-null is null: method
     * Foo.bar, parameter ctx".
     */
    public static void checkParameterNotNull(int value, String parameterName) {
        if (value == 0) {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            String preconditionsClassName = Preconditions.class.getName();
            int index = 0;
            // Skip frames until the first Preconditions frame.
            while (!elements[index].getClassName().equals(preconditionsClassName)) {
                index++;
            }
            // Then skip the Preconditions frames.
            while (elements[index].getClassName().equals(preconditionsClassName)) {
                index++;
            }
            // The first frame after them is the caller.
            StackTraceElement element = elements[index];
            // Create the exception message and the exception itself.
            String metadata = "method " + element.getClassName() + "." + element.getMethodName() + ", parameter " + parameterName;
            NullPointerException exception = new NullPointerException("Parameter specified as non-null is null: " + metadata);
            // Trim the stack trace down to the caller.
            Preconditions.trimStackTrace(Preconditions.class.getName(), exception);
            // Throw it.
            throw exception;
        }
    }

    /**
     * Throws a ClassCastException unconditionally. The argument is never read, so even null leads
     * to the throw.
     */
    public static void throwClassCast(Object instance) {
        throw new ClassCastException();
    }

    /**
     * Does the reverse check: null returns normally, while any non-null object, whatever its type,
     * throws a ClassCastException with no message.
     */
    public static void assertNullOrThrow(Object instance) {
        if (instance != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Binds nine channels, init through requestScopes, each with its own handler that carries the
     * API and an index from 0 to 8 in channel order. A null API sets a null handler on all nine
     * names instead, so the same call both registers and clears them.
     */
    public static void setUpGoogleSignInApi(Messenger binaryMessenger, SignInHost api) {
        // This one queue is made up front and passed only to the getAccessToken and clearAuthCache
        // channels. The other seven use the constructor without a queue.
        TaskQueue taskQueue = binaryMessenger.makeTaskQueue();
        SignInCodec messageCodec;
        MessageChannel channel = new MessageChannel(
            binaryMessenger, "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.init", messageCodec = SignInCodec.INSTANCE);
        if (api != null) {
            // A fresh handler is built for each channel, so no handler object is shared between
            // two names.
            channel.setHandler(new SignInHandler( api, 0));
        } else {
            channel.setHandler(null);
        }
        MessageChannel channel1 = new MessageChannel(
            binaryMessenger, "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.signInSilently", messageCodec);
        if (api != null) {
            channel1.setHandler(new SignInHandler( api, 1));
        } else {
            channel1.setHandler(null);
        }
        MessageChannel channel2 = new MessageChannel(
            binaryMessenger, "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.signIn", messageCodec);
        if (api != null) {
            channel2.setHandler(new SignInHandler( api, 2));
        } else {
            channel2.setHandler(null);
        }
        MessageChannel channel3 = new MessageChannel(
            binaryMessenger, "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.getAccessToken", messageCodec, taskQueue, 20);
        if (api != null) {
            channel3.setHandler(new SignInHandler( api, 3));
        } else {
            channel3.setHandler(null);
        }
        MessageChannel channel4 = new MessageChannel(
            binaryMessenger, "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.signOut", messageCodec);
        if (api != null) {
            channel4.setHandler(new SignInHandler( api, 4));
        } else {
            channel4.setHandler(null);
        }
        MessageChannel channel5 = new MessageChannel(
            binaryMessenger, "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.disconnect", messageCodec);
        if (api != null) {
            channel5.setHandler(new SignInHandler( api, 5));
        } else {
            channel5.setHandler(null);
        }
        MessageChannel channel6 = new MessageChannel(
            binaryMessenger, "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.isSignedIn", messageCodec);
        if (api != null) {
            channel6.setHandler(new SignInHandler( api, 6));
        } else {
            channel6.setHandler(null);
        }
        MessageChannel channel7 = new MessageChannel(
            binaryMessenger, "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.clearAuthCache", messageCodec, taskQueue, 20);
        if (api != null) {
            channel7.setHandler(new SignInHandler( api, 7));
        } else {
            channel7.setHandler(null);
        }
        MessageChannel channel8 = new MessageChannel(
            binaryMessenger, "dev.flutter.pigeon.google_sign_in_android.GoogleSignInApi.requestScopes", messageCodec);
        if (api != null) {
            channel8.setHandler(new SignInHandler( api, 8));
        } else {
            channel8.setHandler(null);
        }
    }

    /**
     * Binds four image picker channels with handler indices 0 to 3, in the order pickImages,
     * pickVideos, pickMedia, retrieveLostResults. A null API clears all four.
     */
    public static void setUpImagePickerApi(Messenger binaryMessenger, ImagePickerHost api) {
        TaskQueue taskQueue = binaryMessenger.makeTaskQueue();
        ImagePickerCodec messageCodec;
        MessageChannel channel = new MessageChannel(
            binaryMessenger, StringUtil.concat("dev.flutter.pigeon.image_picker_android.ImagePickerApi.pickImages", ""), messageCodec = ImagePickerCodec.INSTANCE, taskQueue, 20);
        if (api != null) {
            channel.setHandler(new ImagePickerHandler( api, 0));
        } else {
            channel.setHandler(null);
        }
        MessageChannel channel1 = new MessageChannel(
            binaryMessenger, StringUtil.concat("dev.flutter.pigeon.image_picker_android.ImagePickerApi.pickVideos", ""), messageCodec, taskQueue, 20);
        if (api != null) {
            channel1.setHandler(new ImagePickerHandler( api, 1));
        } else {
            channel1.setHandler(null);
        }
        // Only pickMedia is built without the shared task queue. The other three channels here
        // take the queue made on the first line.
        MessageChannel channel2 = new MessageChannel(
            binaryMessenger, StringUtil.concat("dev.flutter.pigeon.image_picker_android.ImagePickerApi.pickMedia", ""), messageCodec);
        if (api != null) {
            channel2.setHandler(new ImagePickerHandler( api, 2));
        } else {
            channel2.setHandler(null);
        }
        MessageChannel channel3 = new MessageChannel(
            binaryMessenger, StringUtil.concat("dev.flutter.pigeon.image_picker_android.ImagePickerApi.retrieveLostResults", ""), messageCodec, taskQueue, 20);
        if (api != null) {
            channel3.setHandler(new ImagePickerHandler( api, 3));
        } else {
            channel3.setHandler(null);
        }
    }

    /**
     * Binds seven path channels with indices 0 to 6, from getTemporaryPath to
     * getExternalStoragePaths, all on one codec. A null API clears all seven.
     */
    public static void setUpPathProviderApi(Messenger binaryMessenger, PathProviderHost api) {
        PathProviderCodec messageCodec;
        MessageChannel channel = new MessageChannel(
            binaryMessenger, StringUtil.concat("dev.flutter.pigeon.path_provider_android.PathProviderApi.getTemporaryPath", ""), messageCodec = PathProviderCodec.INSTANCE, binaryMessenger.makeTaskQueue(), 20);
        if (api != null) {
            channel.setHandler(new PathProviderHandler( api, 0));
        } else {
            channel.setHandler(null);
        }
        MessageChannel channel1 = new MessageChannel(
            binaryMessenger, StringUtil.concat("dev.flutter.pigeon.path_provider_android.PathProviderApi.getApplicationSupportPath", ""), messageCodec, binaryMessenger.makeTaskQueue(), 20);
        if (api != null) {
            channel1.setHandler(new PathProviderHandler( api, 1));
        } else {
            channel1.setHandler(null);
        }
        MessageChannel channel2 = new MessageChannel(
            binaryMessenger, StringUtil.concat("dev.flutter.pigeon.path_provider_android.PathProviderApi.getApplicationDocumentsPath", ""), messageCodec, binaryMessenger.makeTaskQueue(), 20);
        if (api != null) {
            channel2.setHandler(new PathProviderHandler( api, 2));
        } else {
            channel2.setHandler(null);
        }
        MessageChannel channel3 = new MessageChannel(
            binaryMessenger, StringUtil.concat("dev.flutter.pigeon.path_provider_android.PathProviderApi.getApplicationCachePath", ""), messageCodec, binaryMessenger.makeTaskQueue(), 20);
        if (api != null) {
            channel3.setHandler(new PathProviderHandler( api, 3));
        } else {
            channel3.setHandler(null);
        }
        MessageChannel channel4 = new MessageChannel(
            binaryMessenger, StringUtil.concat("dev.flutter.pigeon.path_provider_android.PathProviderApi.getExternalStoragePath", ""), messageCodec, binaryMessenger.makeTaskQueue(), 20);
        if (api != null) {
            channel4.setHandler(new PathProviderHandler( api, 4));
        } else {
            channel4.setHandler(null);
        }
        MessageChannel channel5 = new MessageChannel(
            binaryMessenger, StringUtil.concat("dev.flutter.pigeon.path_provider_android.PathProviderApi.getExternalCachePaths", ""), messageCodec, binaryMessenger.makeTaskQueue(), 20);
        if (api != null) {
            channel5.setHandler(new PathProviderHandler( api, 5));
        } else {
            channel5.setHandler(null);
        }
        MessageChannel channel6 = new MessageChannel(
            binaryMessenger, StringUtil.concat("dev.flutter.pigeon.path_provider_android.PathProviderApi.getExternalStoragePaths", ""), messageCodec, binaryMessenger.makeTaskQueue(), 20);
        if (api != null) {
            channel6.setHandler(new PathProviderHandler( api, 6));
        } else {
            channel6.setHandler(null);
        }
    }

    /**
     * Binds nine preference channels, remove through getAll, as indices 0 to 8. Unlike the sign-in
     * and image picker sets, every one of them goes through the single task queue made on the next
     * line. A null API clears all nine.
     */
    public static void setUpSharedPreferencesApi(Messenger binaryMessenger, SharedPreferencesHost api) {
        TaskQueue taskQueue = binaryMessenger.makeTaskQueue();
        SharedPreferencesCodec messageCodec;
        MessageChannel channel = new MessageChannel(
            binaryMessenger, StringUtil.concat("dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.remove", ""), messageCodec = SharedPreferencesCodec.INSTANCE, taskQueue, 20);
        if (api != null) {
            channel.setHandler(new SharedPreferencesHandler( api, 0));
        } else {
            channel.setHandler(null);
        }
        MessageChannel channel1 = new MessageChannel(
            binaryMessenger, StringUtil.concat("dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setBool", ""), messageCodec, taskQueue, 20);
        if (api != null) {
            channel1.setHandler(new SharedPreferencesHandler( api, 1));
        } else {
            channel1.setHandler(null);
        }
        MessageChannel channel2 = new MessageChannel(
            binaryMessenger, StringUtil.concat("dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setString", ""), messageCodec, taskQueue, 20);
        if (api != null) {
            channel2.setHandler(new SharedPreferencesHandler( api, 2));
        } else {
            channel2.setHandler(null);
        }
        MessageChannel channel3 = new MessageChannel(
            binaryMessenger, StringUtil.concat("dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setInt", ""), messageCodec, taskQueue, 20);
        if (api != null) {
            channel3.setHandler(new SharedPreferencesHandler( api, 3));
        } else {
            channel3.setHandler(null);
        }
        MessageChannel channel4 = new MessageChannel(
            binaryMessenger, StringUtil.concat("dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setDouble", ""), messageCodec, taskQueue, 20);
        if (api != null) {
            channel4.setHandler(new SharedPreferencesHandler( api, 4));
        } else {
            channel4.setHandler(null);
        }
        MessageChannel channel5 = new MessageChannel(
            binaryMessenger, StringUtil.concat("dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setEncodedStringList", ""), messageCodec, taskQueue, 20);
        if (api != null) {
            channel5.setHandler(new SharedPreferencesHandler( api, 5));
        } else {
            channel5.setHandler(null);
        }
        MessageChannel channel6 = new MessageChannel(
            binaryMessenger, StringUtil.concat("dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.setDeprecatedStringList", ""), messageCodec, taskQueue, 20);
        if (api != null) {
            channel6.setHandler(new SharedPreferencesHandler( api, 6));
        } else {
            channel6.setHandler(null);
        }
        MessageChannel channel7 = new MessageChannel(
            binaryMessenger, StringUtil.concat("dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.clear", ""), messageCodec, taskQueue, 20);
        if (api != null) {
            channel7.setHandler(new SharedPreferencesHandler( api, 7));
        } else {
            channel7.setHandler(null);
        }
        MessageChannel channel8 = new MessageChannel(
            binaryMessenger, StringUtil.concat("dev.flutter.pigeon.shared_preferences_android.SharedPreferencesApi.getAll", ""), messageCodec, taskQueue, 20);
        if (api != null) {
            channel8.setHandler(new SharedPreferencesHandler( api, 8));
        } else {
            channel8.setHandler(null);
        }
    }

    /**
     * Binds five URL launcher channels with indices 0 to 4, canLaunchUrl through closeWebView.
     * None of them gets a task queue, and a null API clears all five.
     */
    public static void setUpUrlLauncherApi(Messenger binaryMessenger, UrlLauncherHost api) {
        UrlLauncherCodec messageCodec;
        MessageChannel channel = new MessageChannel(
            binaryMessenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.canLaunchUrl", messageCodec = UrlLauncherCodec.INSTANCE);
        if (api != null) {
            channel.setHandler(new UrlLauncherHandler( api, 0));
        } else {
            channel.setHandler(null);
        }
        MessageChannel channel1 = new MessageChannel(
                binaryMessenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.launchUrl", messageCodec);
        if (api != null) {
            channel1.setHandler(new UrlLauncherHandler( api, 1));
        } else {
            channel1.setHandler(null);
        }
        MessageChannel channel2 = new MessageChannel(
                binaryMessenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.openUrlInApp", messageCodec);
        if (api != null) {
            channel2.setHandler(new UrlLauncherHandler( api, 2));
        } else {
            channel2.setHandler(null);
        }
        MessageChannel channel3 = new MessageChannel(
                binaryMessenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.supportsCustomTabs", messageCodec);
        if (api != null) {
            channel3.setHandler(new UrlLauncherHandler( api, 3));
        } else {
            channel3.setHandler(null);
        }
        MessageChannel channel4 = new MessageChannel(
                binaryMessenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.closeWebView", messageCodec);
        if (api != null) {
            channel4.setHandler(new UrlLauncherHandler(api, 4));
        } else {
            channel4.setHandler(null);
        }
    }

    /**
     * Names retry outcomes 1 to 4, so 2 gives "TRANSIENT_ERROR". Any other code, 0 included, gives
     * the string "null".
     */
    public static String retryResultName(int result) {
        switch (result) {
            case 1: return "OK";
            case 2: return "TRANSIENT_ERROR";
            case 3: return "FATAL_ERROR";
            case 4: return "INVALID_PAYLOAD";
        }
        return "null";
    }

    /**
     * Names migration statuses 1 to 5, from "ATTEMPT_MIGRATION" to "REGISTER_ERROR". Input outside
     * that range gives the string "null" rather than throwing.
     */
    public static String migrationStatusName(int status) {
        switch (status) {
            case 1: return "ATTEMPT_MIGRATION";
            case 2: return "NOT_GENERATED";
            case 3: return "UNREGISTERED";
            case 4: return "REGISTERED";
            case 5: return "REGISTER_ERROR";
        }
        return "null";
    }

    /**
     * Multiplies before dividing, in int arithmetic: input 7, scale 3, divisor 2 and offset 1 give
     * 21 / 2 = 10, plus 1 = 11. Division truncates toward zero, so input -7 with the same other
     * arguments gives -10 + 1 = -9. A product beyond the int range wraps before the division, and
     * a divisor of 0 throws ArithmeticException.
     */
    public static int scaleAndOffset(int input, int scale, int divisor, int offset) {
        return (input * scale) / divisor + offset;
    }

    /**
     * Puts value under key in the given map, then returns returnValue boxed as a Long, independent
     * of what was stored. For example, value 5, key 2 and returnValue 9 store 5 and return 9.
     */
    public static Long putAndReturn(long value, LongMap map, Long key, long returnValue) {
        map.put(key, value);
        return returnValue;
    }

    /**
     * Appends the int's decimal text to str, so "id=" and 42 give "id=42". A null str throws,
     * because the StringBuilder constructor reads its length.
     */
    public static String concatWithInt(String str, int value) {
        return new StringBuilder(str).append(value).toString();
    }

    /**
     * Works like concatWithInt with a trailing suffix, so "w", 3 and "px" give "w3px". A null
     * suffix is appended as the text "null".
     */
    public static String concatWithIntAndString(String str, int value, String suffix) {
        return new StringBuilder(str).append(value).append(suffix).toString();
    }

    /**
     * Interleaves two ints with a middle string, so "r", 2, "c" and 7 give "r2c7".
     */
    public static String concatWithIntStringInt(String str, int int1, String midStr, int int2) {
        return new StringBuilder(str).append(int1).append(midStr).append(int2).toString();
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void noOp() {}

    /**
     * Is empty like noOp, so nothing runs when it is called.
     */
    public static void noOpHook() {}

}
