/*
 * TaggedHandler takes on many roles, chosen by its constructor arguments and often an int tag, and
 * these Robolectric tests exercise each role on its own. They cover attaching a pending credential
 * to sign-in results, adding a token to a recaptcha URI, sending ID tokens to the auth backend,
 * completing a recaptcha source, querying a font provider, folding document view changes,
 * registering a query client, running an overlay transaction, building scheduler settings, reading
 * localized strings, reporting disabled location, and failing a future. Each test builds its
 * collaborators directly, often by setting public fields, and checks that role's output.
 */
package gms.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.Uri;

import auth.CredentialHolder;
import auth.InternalUser;
import auth.RecaptchaRequest;
import auth.SignInResultImpl;
import auth.UserInfoExtras;
import auth.VerificationResult;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.AuthBackend;

import app.bridge.ChannelUtils;
import core.ChangeType;
import core.QueryClient;
import core.ViewChange;
import entries.PriorityEntry;
import futures.ResultFuture;
import identity.ActionSettings;
import identity.AuthFailure;
import identity.AuthUser;
import identity.IdTokenResult;
import identity.PendingCredential;
import inject.ValueSource;
import localization.LocaleHelper;
import model.EntryKey;
import model.MutableDocumentEntry;
import persistence.SqlStore;
import plugin.ResultSink;
import queue.TaskQueue;
import scheduling.PriorityConfig;
import scheduling.SchedulerSettings;
import scheduling.SchedulingFlag;
import support.Holder;
import time.Clock;
import transport.EventPriority;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TaggedHandlerRolesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pendingCredentialIsAttachedToResultOrFailure() throws Exception {
        // A successful sign-in result gets the handler's pending credential attached, and the user
        // is kept by identity.
        PendingCredential credential = new PendingCredential();
        TaggedHandler handler = new TaggedHandler(new CredentialHolder(credential));
        InternalUser user = new InternalUser();
        Task result = (Task) handler.then(Tasks.forResult(new SignInResultImpl(user, new UserInfoExtras(), null)));
        assertSame(credential, ((SignInResultImpl) result.getResult()).credential);
        assertSame(user, ((SignInResultImpl) result.getResult()).user);

        // A failure of type AuthFailure gets the credential attached to the exception instead.
        Task failed = (Task) handler.then(Tasks.forException(new AuthFailure("taken")));
        assertSame(credential, ((AuthFailure) failed.getException()).pendingCredential);

        // With a null credential and null extras, the same task object comes back unchanged.
        Task plain = Tasks.forResult(new SignInResultImpl(user, null, null));
        assertSame(plain, new TaggedHandler(new CredentialHolder(null)).then(plain));
    }

    @Test
    public void recaptchaUriCarriesTheTokenOnlyOnSuccess() throws Exception {
        Uri uri = Uri.parse("https://example.test/recaptcha?v=1");
        // Built from a Uri and 17, a token result is added as the appCheckToken query parameter,
        // while a failed token task returns the original uri unchanged.
        TaggedHandler handler = new TaggedHandler(uri, 17);
        assertEquals("tok", ((Uri) handler.then(Tasks.forResult(new IdTokenResult("tok"))))
                .getQueryParameter("appCheckToken"));
        assertEquals(uri, handler.then(Tasks.forException(new IllegalStateException("no token"))));
    }

    @Test
    public void idTokenGoesToTheBackendWithTheLanguageCode() throws Exception {
        Object app = new Object();
        List<Object[]> calls = new ArrayList<>();
        FirebaseAuth auth = FirebaseAuth.getInstance(app);
        // The stub backend records each call's app, settings and token, and answers with the token
        // so the result can be checked.
        auth.e = new AuthBackend() {
            @Override
            public Task<Object> zza(Object a, ActionSettings settings, String token) {
                calls.add(new Object[] {a, settings, token});
                return Tasks.forResult(token);
            }
        };
        TaggedHandler handler = new TaggedHandler(new AuthUser(app));
        // The auth's i field carries the language code: when set it arrives inside ActionSettings,
        // and when null no settings are passed at all.
        auth.i = "fr";
        assertEquals("t1", ((Task) handler.then(Tasks.forResult(new IdTokenResult("t1")))).getResult());
        assertSame(app, calls.get(0)[0]);
        assertEquals("fr", ((ActionSettings) calls.get(0)[1]).languageCode);
        auth.i = null;
        handler.then(Tasks.forResult(new IdTokenResult("t2")));
        assertNull(calls.get(1)[1]);

        // An empty token is refused before the backend is reached, so the call count stays at two.
        assertThrows(IllegalArgumentException.class, () -> handler.then(Tasks.forResult(new IdTokenResult(""))));
        assertEquals(2, calls.size());
    }

    @Test
    public void recaptchaSuccessCompletesTheSource() {
        TaskCompletionSource source = new TaskCompletionSource();
        // onSuccess wraps the token in a VerificationResult and completes the source's task with
        // it.
        new TaggedHandler(new RecaptchaRequest(), source).onSuccess("token");
        assertEquals("token", ((VerificationResult) source.getTask().getResult()).token);
    }

    /**
     * Minimal provider for the fonts authority; each query answers one row that echoes the
     * selection and its first argument, so the test can see what the handler sent.
     */
    public static class FontProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"selection", "arg"});
            cursor.addRow(new Object[] {selection, args[0]});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void fontQueryAsksTheProvider() {
        Robolectric.buildContentProvider(FontProvider.class).create("app.bridge.fonts");
        Uri uri = Uri.parse("content://app.bridge.fonts/fonts");
        TaggedHandler handler = new TaggedHandler(context, uri);
        // The handler must send the selection query = ? with the family name as its argument.
        Cursor cursor = handler.query2(uri, null, new String[] {"Roboto"});
        assertTrue(cursor.moveToFirst());
        assertEquals("query = ?", cursor.getString(0));
        assertEquals("Roboto", cursor.getString(1));
        handler.close();

        // An authority with no provider gives a null cursor rather than an exception.
        TaggedHandler missing = new TaggedHandler(context, Uri.parse("content://app.bridge.none/fonts"));
        assertNull(missing.query2(uri, null, new String[] {"Roboto"}));
        missing.close();

        // Built with null and 5, the handler reads entry fields: getPriority returns the entry's
        // number and isEnabled returns its flag.
        TaggedHandler reader = new TaggedHandler(null, 5);
        assertEquals(400, reader.getPriority(new PriorityEntry(400, true)));
        assertFalse(reader.isEnabled(new PriorityEntry(1, false)));
    }

    /**
     * Builds a change of the given type for the document at path.
     */
    private static ViewChange change(ChangeType type, String path) {
        return new ViewChange(type, new MutableDocumentEntry(new EntryKey(path)));
    }

    @Test
    public void mergeChangeFoldsChangesForOneKey() {
        // Built with 1 and 0, value is a TreeMap of pending changes keyed by document key, so
        // entries come out sorted by key.
        TaggedHandler handler = new TaggedHandler(1, 0);
        TreeMap<EntryKey, ViewChange> changes = (TreeMap<EntryKey, ViewChange>) handler.value;
        // ADDED then MODIFIED stays ADDED but takes the newer document, and ADDED then REMOVED
        // drops the key entirely.
        handler.mergeChange(change(ChangeType.ADDED, "a"));
        ViewChange modified = change(ChangeType.MODIFIED, "a");
        handler.mergeChange(modified);
        ViewChange merged = changes.firstEntry().getValue();
        assertEquals(ChangeType.ADDED, merged.type);
        assertSame(modified.document, merged.document);
        handler.mergeChange(change(ChangeType.REMOVED, "a"));
        assertTrue(changes.isEmpty());

        // REMOVED then ADDED becomes MODIFIED, and a following REMOVED yields REMOVED that keeps
        // the MODIFIED entry's document.
        handler.mergeChange(change(ChangeType.REMOVED, "b"));
        handler.mergeChange(change(ChangeType.ADDED, "b"));
        assertEquals(ChangeType.MODIFIED, changes.firstEntry().getValue().type);
        ViewChange older = changes.firstEntry().getValue();
        handler.mergeChange(change(ChangeType.REMOVED, "b"));
        assertEquals(ChangeType.REMOVED, changes.firstEntry().getValue().type);
        assertSame(older.document, changes.firstEntry().getValue().document);

        // METADATA then MODIFIED becomes MODIFIED, and METADATA after MODIFIED leaves it MODIFIED.
        handler.mergeChange(change(ChangeType.METADATA, "c"));
        handler.mergeChange(change(ChangeType.MODIFIED, "c"));
        assertEquals(ChangeType.MODIFIED, changes.lastEntry().getValue().type);
        handler.mergeChange(change(ChangeType.METADATA, "c"));
        assertEquals(ChangeType.MODIFIED, changes.lastEntry().getValue().type);

        // ADDED after MODIFIED has no merge rule and fails with an AssertionError naming both
        // types.
        AssertionError error = assertThrows(AssertionError.class, () -> handler.mergeChange(change(ChangeType.ADDED, "c")));
        assertEquals("Unsupported combination of changes ADDED after MODIFIED", error.getMessage());
    }

    @Test
    public void queryClientIsRegisteredAndDisconnected() {
        // The Holder's target carries the client; a handler built with 14 activates it on
        // resetAndRegister and deactivates it on disconnect.
        QueryClient client = new QueryClient(new TaskQueue());
        Holder holder = new Holder(0);
        holder.target = client;
        TaggedHandler handler = new TaggedHandler(holder, 14);
        handler.resetAndRegister();
        assertTrue(client.active);
        handler.disconnect();
        assertFalse(client.active);

        // A terminated client refuses registration, and an empty Holder makes both calls throw
        // IllegalStateException.
        client.terminated = true;
        assertThrows(IllegalStateException.class, handler::resetAndRegister);
        TaggedHandler empty = new TaggedHandler(new Holder(0), 14);
        assertThrows(IllegalStateException.class, empty::resetAndRegister);
        assertThrows(IllegalStateException.class, empty::disconnect);
    }

    @Test
    public void overlayBuildRunsInsideItsTransaction() {
        // With an in-memory database, the run must leave a row labelled build overlays in the
        // overlays table.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        new TaggedHandler(new SqlStore(db), 15).run();
        try (Cursor cursor = db.rawQuery("SELECT label FROM overlays", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("build overlays", cursor.getString(0));
        }
        db.close();
    }

    @Test
    public void schedulerSettingsCoverEveryPriority() {
        Clock clock = new Clock() {};
        // Built with a ValueSource and 16, get builds the settings around the supplied clock.
        SchedulerSettings settings = (SchedulerSettings) new TaggedHandler((ValueSource) () -> clock, 16).get();
        assertSame(clock, settings.clock);
        Map<EventPriority, PriorityConfig> configs = settings.configs;
        // Worked values: DEFAULT has delta 30000, HIGHEST 1000, and VERY_LOW 86400000 with an
        // equal target and the DEVICE_IDLE flag; DEFAULT has no flags.
        assertEquals(30000L, configs.get(EventPriority.DEFAULT).delta);
        assertEquals(1000L, configs.get(EventPriority.HIGHEST).delta);
        PriorityConfig veryLow = configs.get(EventPriority.VERY_LOW);
        assertEquals(86400000L, veryLow.delta);
        assertEquals(86400000L, veryLow.target);
        assertEquals(Set.of(SchedulingFlag.DEVICE_IDLE), veryLow.flags);
        assertTrue(configs.get(EventPriority.DEFAULT).flags.isEmpty());

        // A null clock fails with exactly this message.
        assertEquals("missing required property: clock", assertThrows(NullPointerException.class,
                () -> new TaggedHandler((ValueSource) () -> null, 16).get()).getMessage());
    }

    @Test
    public void localizedStringsComeFromTheProjectStrings() {
        // Built with a LocaleHelper and 17, strings come from the app's resources; a null locale
        // and fr-FR give the same text here, and an unknown name gives null.
        TaggedHandler handler = new TaggedHandler(new LocaleHelper(context), 17);
        String name = "common_google_play_services_notification_channel_name";
        assertEquals("Google Play services availability", handler.getLocalizedString(name, null));
        assertEquals("Google Play services availability", handler.getLocalizedString(name, "fr-FR"));
        assertNull(handler.getLocalizedString("no_such_string", "en"));
    }

    @Test
    public void locationServicesFollowProvidersAndReportDisabled() {
        LocationManager manager = context.getSystemService(LocationManager.class);
        // Location counts as enabled when either GPS or network is on: both off gives false, then
        // network alone gives true.
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertFalse(ChannelUtils.isLocationEnabled(context));
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertTrue(ChannelUtils.isLocationEnabled(context));

        List<String> reported = new ArrayList<>();
        // Captures the code and description passed to the sink; details are ignored.
        ResultSink sink = (details, code, description) -> {
            reported.add(code);
            reported.add(description);
        };
        // Built with a sink and 18, the handler reports the disabled state as an error with this
        // code.
        new TaggedHandler(sink, 18).reportLocationServicesDisabled();
        assertEquals("LOCATION_SERVICES_DISABLED", reported.get(0));
        assertTrue(reported.get(1).startsWith("Location services are turned off"));
    }

    @Test
    public void setFailureCompletesOnlyAPendingFuture() throws Exception {
        ResultFuture future = new ResultFuture();
        IllegalStateException failure = new IllegalStateException("boom");
        // Built with a future and 19, setFailure fails a pending future with the given cause,
        // which get rethrows wrapped in an ExecutionException.
        new TaggedHandler(future, 19).setFailure(failure);
        assertSame(failure, assertThrows(ExecutionException.class, future::get).getCause());

        ResultFuture done = new ResultFuture();
        // Sets the value directly through the atomic helper, so the later setFailure finds the
        // future already done and leaves the value in place.
        ResultFuture.atomicHelper.compareAndSetValue(done, null, "value");
        new TaggedHandler(done, 19).setFailure(failure);
        assertEquals("value", done.get());
    }
}
