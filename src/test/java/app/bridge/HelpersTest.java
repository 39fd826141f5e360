/*
 * Robolectric tests for the app.bridge helpers: AndroidHelper's thin system wrappers,
 * ChannelUtils' name lookups, enum-to-number mappings and string builders, LogTag's constructor
 * modes, and ConfigBuilder's two constructors. Each test calls a helper directly and asserts
 * either its result or the exact exception type it throws. This pins behaviour for good input and
 * for null or out-of-range input alike.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import collect.LongMap;
import registry.Binding;
import request.Request;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * The Robolectric application context, shared by the system-service and broadcast checks.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void androidHelperCallsReachTheSystem() throws Exception {
        // The job built with id 7 must be the first pending job after enqueueWork, which shows the
        // helper really submits it.
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        JobInfo job = new JobInfo.Builder(7, new ComponentName(context, "app.bridge.Worker")).build();
        AndroidHelper.enqueueWork(scheduler, job, AndroidHelper.createWorkItem(new Intent("work")));
        assertEquals(7, scheduler.getAllPendingJobs().get(0).getId());

        // A sticky broadcast is kept by the system, so registering for its action returns that
        // intent, while a filter with no sticky match returns null.
        context.sendStickyBroadcast(new Intent("app.bridge.STICKY"));
        assertEquals("app.bridge.STICKY",
                AndroidHelper.registerReceiver(context, new IntentFilter("app.bridge.STICKY")).getAction());
        assertNull(AndroidHelper.registerReceiver(context, new IntentFilter("app.bridge.NONE")));

        IBinder binder = new Binder();
        // extractBinder must hand back the very binder the supplier gives.
        assertSame(binder, AndroidHelper.extractBinder(() -> binder));

        Path file = Files.createTempFile("helper", ".tmp");
        // The second delete runs on a file that is already gone, which checks that a missing file
        // raises nothing.
        AndroidHelper.deleteFileIfExists(file);
        assertFalse(Files.exists(file));
        AndroidHelper.deleteFileIfExists(file);
    }

    @Test
    public void channelUtilsHelpersGiveWhatTheirCommentsSay() {
        // Index 5 gives the text null rather than an exception, so state codes outside the table
        // are tolerated.
        assertEquals("QUEUING", ChannelUtils.stateName(2));
        assertEquals("null", ChannelUtils.stateName(5));
        assertEquals("AUTH_ERROR", ChannelUtils.configResultName(3));
        assertEquals("INVALID_PAYLOAD", ChannelUtils.retryResultName(4));
        assertEquals("REGISTER_ERROR", ChannelUtils.migrationStatusName(5));
        // Names are matched exactly: opaque is 1 and transparent is 2, while Opaque is rejected in
        // the next test.
        assertEquals(1, ChannelUtils.backgroundModeFromName("opaque"));
        assertEquals(2, ChannelUtils.backgroundModeFromName("transparent"));
        // Worked values: each of these results is one below its input, and enumToFlagBit(29) sets
        // bit 28, giving 0x10000000.
        assertEquals(2, ChannelUtils.enumToLongA(3));
        assertEquals(4, ChannelUtils.enumToLongB(5));
        assertEquals(0, ChannelUtils.enumToLongC(1));
        assertEquals(0x10000000, ChannelUtils.enumToFlagBit(29));
        // A null element is joined as the text null, and an empty list gives an empty string.
        assertEquals("a null b", ChannelUtils.joinWithSpaces(Arrays.asList("a", null, "b")));
        assertEquals("", ChannelUtils.joinWithSpaces(Collections.emptyList()));
        Binding binding = new Binding() {};
        // The returned map is mutable, so a second class can be added after the first.
        HashMap<Class<?>, Binding> classes = ChannelUtils.singletonClassMap(String.class, binding);
        classes.put(Integer.class, binding);
        assertEquals(2, classes.size());
        // source is changed after copying to prove that the copy does not follow later writes.
        HashMap<String, Integer> source = new HashMap<>(Map.of("a", 1));
        Map<String, Integer> copy = ChannelUtils.unmodifiableCopy(source);
        source.put("b", 2);
        assertEquals(Map.of("a", 1), copy);
        LongMap longs = new LongMap();
        // putAndReturn stores 5 under key 3 but returns its last argument, 9.
        assertEquals(Long.valueOf(9), ChannelUtils.putAndReturn(5, longs, 3L, 9));
        assertEquals(Long.valueOf(5), longs.get(3L));
        // Worked value: 7, 3, 2 and 1 give 11; with 0 as the third argument the call throws
        // ArithmeticException, as the next test shows.
        assertEquals(11, ChannelUtils.scaleAndOffset(7, 3, 2, 1));
        assertEquals("id7", ChannelUtils.concatWithInt("id", 7));
        assertEquals("v2x", ChannelUtils.concatWithIntAndString("v", 2, "x"));
        assertEquals("r1-2", ChannelUtils.concatWithIntStringInt("r", 1, "-", 2));
        // assertNullOrThrow accepts null silently, and checkNotNullReference passes for 1.
        ChannelUtils.assertNullOrThrow(null);
        ChannelUtils.checkNotNullReference(1);
    }

    @Test
    public void channelUtilsRefuseBadInput() {
        assertThrows(NullPointerException.class, () -> ChannelUtils.backgroundModeFromName(null));
        // The rejection message must end with the qualified name BackgroundMode.Opaque.
        assertTrue(assertThrows(IllegalArgumentException.class, () -> ChannelUtils.backgroundModeFromName("Opaque"))
                .getMessage().endsWith("BackgroundMode.Opaque"));
        // Enum codes out of range surface as NullPointerException, not IllegalArgumentException.
        assertThrows(NullPointerException.class, () -> ChannelUtils.enumToLongA(6));
        assertThrows(NullPointerException.class, () -> ChannelUtils.enumToFlagBit(30));
        assertThrows(NullPointerException.class, () -> ChannelUtils.enumToLongC(0));
        assertThrows(NullPointerException.class, () -> ChannelUtils.joinWithSpaces(null));
        assertThrows(UnsupportedOperationException.class,
                () -> ChannelUtils.unmodifiableCopy(new HashMap<String, String>()).put("a", "b"));
        assertThrows(ArithmeticException.class, () -> ChannelUtils.scaleAndOffset(1, 1, 0, 0));
        assertThrows(NullPointerException.class, () -> ChannelUtils.concatWithInt(null, 1));
        // 0 is refused while 1 passed earlier, so zero counts as a missing reference here.
        assertThrows(NullPointerException.class, () -> ChannelUtils.checkNotNullReference(0));
        assertThrows(ClassCastException.class, () -> ChannelUtils.assertNullOrThrow("x"));
        // throwClassCast throws ClassCastException even when given null.
        assertThrows(ClassCastException.class, () -> ChannelUtils.throwClassCast(null));
    }

    @Test
    public void logTagChecksItsModes() {
        // A 23-character tag sits exactly at the limit and is accepted, and an empty message
        // leaves message null.
        LogTag tag = new LogTag("12345678901234567890123", 1, "");
        assertNull(tag.message);
        // Mode 1 refuses a null tag.
        assertThrows(NullPointerException.class, () -> new LogTag(null, 1, "m"));
        // One character over, at 24, fails with this exact message.
        assertEquals("tag \"123456789012345678901234\" is longer than the 23 character maximum",
                assertThrows(IllegalArgumentException.class, () -> new LogTag("123456789012345678901234", 1, null))
                        .getMessage());
        // Mode 3 accepts a null tag and keeps it null.
        assertNull(new LogTag(null, 3, null).tag);

        // Mode 2 names the missing parameter title, and the top stack frame must be LogTag itself
        // rather than a helper.
        NullPointerException e = assertThrows(NullPointerException.class, () -> new LogTag(null, 2, "m"));
        assertEquals("Parameter specified as non-null is null: method app.bridge.LogTag.<init>, parameter title",
                e.getMessage());
        assertEquals(LogTag.class.getName(), e.getStackTrace()[0].getClassName());
    }

    @Test
    public void configBuilderBuildsFromEitherConstructor() {
        LogTag header = new LogTag("tag", 0, "text");
        // Reading the request back shows the header kept by identity, the second string as
        // secondary, and 4 as priority.
        Request request = new ConfigBuilder("name", "one", "two", header, true, false, true, 4).build();
        assertSame(header, request.header);
        assertEquals("two", request.secondary);
        assertEquals(4, request.priority);
        assertTrue(request.required);
        // The constructor that takes a single int leaves header null.
        assertNull(new ConfigBuilder(0).build().header);
    }
}
