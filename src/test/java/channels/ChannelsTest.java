/*
 * Drives the Pigeon-style channel setup in ChannelUtils through an EngineMessenger the way the
 * Flutter engine would. Each test registers a proxy host api, sends an argument list encoded by
 * the codec on a named channel, and decodes the reply. On success the reply is a one-element list;
 * when the api throws it is a three-element error list. Further tests cover task-queue ordering,
 * the StandardCodec round trip, JSON decoding, and the system channel handled by TaggedHandler.
 */
package channels;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.bridge.ChannelUtils;
import flutter.EngineMessenger;
import gms.signature.TaggedHandler;
import googlesignin.SignInHost;
import imagepicker.ImagePickerHost;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pathprovider.PathProviderHost;
import plugin.JsonCodec;
import plugin.StandardCodec;
import queue.TaskQueue;
import sharedprefs.SharedPreferencesHost;
import urllauncher.UrlLauncherHost;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    /**
     * A channel name is this prefix, then the plugin package and api name, then the method name.
     */
    private static final String PIGEON = "dev.flutter.pigeon.";
    private static final String PREFS = PIGEON + "shared_preferences_android.SharedPreferencesApi.";
    private static final String URL = PIGEON + "url_launcher_android.UrlLauncherApi.";
    /**
     * Test-side codec that both encodes requests and decodes replies.
     */
    private static final StandardCodec CODEC = new StandardCodec();
    /**
     * Not final, because queuedChannelWaitsForItsQueue swaps in a messenger that has its own task
     * queue.
     */
    private EngineMessenger engine = new EngineMessenger();

    // a test api whose every method answers what the lambda gives
    @SuppressWarnings("unchecked")
    private static <T> T api(Class<T> type, InvocationHandler calls) {
        // A dynamic proxy lets one lambda serve a whole host interface; the lambda receives the
        // proxy, the Method and the argument array.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, calls);
    }

    private Object send(String channel, Object message) {
        // Stays as no reply if the callback never runs, which tells a missing reply apart from a
        // null one; the slot is read right after send returns, so replies must arrive
        // synchronously.
        Object[] out = {"no reply"};
        engine.send(channel, CODEC.encodeMessage(message), r -> out[0] = CODEC.decodeMessage(r));
        return out[0];
    }

    @Test
    public void googleSignIn() {
        // The proxy joins the method name and both arguments, so the reply shows that the email
        // and the boolean arrived in order.
        ChannelUtils.setUpGoogleSignInApi(engine, api(SignInHost.class, (p, m, a) -> m.getName() + a[0] + a[1]));
        assertEquals(List.of("getAccessTokena@b.ctrue"),
                send(PIGEON + "google_sign_in_android.GoogleSignInApi.getAccessToken", List.of("a@b.c", true)));
    }

    @Test
    public void imagePicker() {
        ChannelUtils.setUpImagePickerApi(engine, api(ImagePickerHost.class, (p, m, a) -> List.of(m.getName(), a[0], a[1])));
        // The reply is the success wrapper, a one-element list around the api's return value.
        assertEquals(List.of(List.of("pickMedia", List.of(1), List.of(true))),
                send(PIGEON + "image_picker_android.ImagePickerApi.pickMedia", List.of(List.of(1), List.of(true))));
    }

    @Test
    public void pathProvider() {
        ChannelUtils.setUpPathProviderApi(engine, api(PathProviderHost.class, (p, m, a) -> List.of(m.getName(), a[0])));
        // The int 2 reaches the host as the long 2L, so integer arguments are widened before the
        // call.
        assertEquals(List.of(List.of("getExternalStoragePaths", 2L)),
                send(PIGEON + "path_provider_android.PathProviderApi.getExternalStoragePaths", List.of(2)));
    }

    @Test
    public void sharedPreferences() {
        ChannelUtils.setUpSharedPreferencesApi(engine, api(SharedPreferencesHost.class, (p, m, a) -> Map.of(m.getName(), a[0])));
        // Arrays.asList is used because List.of rejects the null allow list, which the host
        // receives as null.
        assertEquals(List.of(Map.of("getAll", "flutter.")), send(PREFS + "getAll", Arrays.asList("flutter.", null)));
    }

    @Test
    public void urlLauncher() {
        // A proxy gets a null array for the zero-argument closeWebView, so the lambda answers null
        // there; for launchUrl it answers whether header h arrived.
        ChannelUtils.setUpUrlLauncherApi(engine, api(UrlLauncherHost.class, (p, m, a) -> a == null ? null : ((Map<?, ?>) a[1]).containsKey("h")));
        assertEquals(List.of(true), send(URL + "launchUrl", List.of("https://x", Map.of("h", "v"))));
        // A void method still replies, with a list holding one null.
        assertEquals(Arrays.asList((Object) null), send(URL + "closeWebView", null));
    }

    @Test
    public void errorReplyAndNullApi() {
        ChannelUtils.setUpUrlLauncherApi(engine, api(UrlLauncherHost.class, (p, m, a) -> {
            throw new IllegalStateException("boom");
        }));
        // A thrown exception becomes a list of its simple class name, its message and null.
        assertEquals(Arrays.asList("IllegalStateException", "boom", null), send(URL + "canLaunchUrl", List.of("x")));
        // Registering null clears the channel, and a later message then gets a null reply instead
        // of no reply.
        ChannelUtils.setUpUrlLauncherApi(engine, null);
        assertNull(send(URL + "canLaunchUrl", List.of("x")));
    }

    @Test
    public void queuedChannelWaitsForItsQueue() {
        TaskQueue queue = new TaskQueue();
        engine = new EngineMessenger() {
            @Override
            public TaskQueue makeTaskQueue() {
                return queue;
            }
        };
        ChannelUtils.setUpSharedPreferencesApi(engine, api(SharedPreferencesHost.class, (p, m, a) -> true));
        List<Object> replies = new ArrayList<>();
        // The send runs inside a queued task and its reply is still missing when that task ends,
        // so the handler runs on the same queue after it; by the time enqueue returns, the reply
        // is there.
        queue.enqueue(() -> {
            engine.send(PREFS + "remove", CODEC.encodeMessage(List.of("k")), r -> replies.add(CODEC.decodeMessage(r)));
            assertTrue(replies.isEmpty());
        });
        assertEquals(List.of(List.of(true)), replies);
    }

    @Test
    public void standardCodecRoundTrip() {
        // Covers null, both booleans, an int, a value that needs 64 bits, a double, non-ASCII
        // text, two very long strings and a nested map.
        List<Object> values = Arrays.asList(null, true, false, 7, 1L << 40, 2.5, "h\u00e9", "x".repeat(300),
                "y".repeat(70000), Map.of("k", List.of(1)));
        assertEquals(values, CODEC.decodeMessage(CODEC.encodeMessage(values)));
        // Pins the exact bytes for the int 7 so the wire format cannot drift.
        assertArrayEquals(new byte[] {3, 7, 0, 0, 0}, CODEC.encodeMessage(7).array());
        // A single double encodes to exactly 16 bytes.
        assertEquals(16, CODEC.encodeMessage(1.0).remaining());
        // A null buffer decodes to null rather than throwing.
        assertNull(CODEC.decodeMessage(null));
    }

    @Test
    public void jsonDecode() {
        JSONObject value = (JSONObject) JsonCodec.decode(json("{\"a\": [1, 2]}"));
        assertEquals(2, value.optJSONArray("a").optInt(1));
        // Truncated JSON is reported as IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> JsonCodec.decode(json("{\"a\":")));
    }

    @Test
    public void taggedHandlerSystemChannel() {
        TaggedHandler handler = new TaggedHandler(engine);
        // No handler is set yet, so only null comes back.
        assertNull(sendJson("1"));
        ((channel.MessageChannel) handler.value).setHandler(m -> ((JSONObject) m).optString("type"));
        // Once the handler reads the type field, that string is the reply, encoded as JSON and
        // decoded back here.
        assertEquals("memoryPressure", JsonCodec.decode(sendJson("{\"type\": \"memoryPressure\"}")));
        // A handler built with tag 27 is fed a message whose type is a number, and the call only
        // has to complete without throwing.
        new TaggedHandler(engine, 27).handleBinaryMessage(json("{\"type\": 1}"), r -> { });
    }

    private ByteBuffer sendJson(String text) {
        // A one-slot array lets the callback pass the raw reply buffer out of the lambda.
        ByteBuffer[] out = new ByteBuffer[1];
        engine.send("flutter/system", json(text), r -> out[0] = r);
        return out[0];
    }

    private static ByteBuffer json(String text) {
        return ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8));
    }
}
