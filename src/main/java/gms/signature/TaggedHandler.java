/*
 * Combines many unrelated callbacks in one class. Each constructor records a kind number and a
 * value, and most instance methods cast value to the type they need, so a method must be called
 * only on an instance built for it. Static helpers match a package's single signing certificate
 * against known CertificateBase entries and keep one shared instance built from the application
 * context. Other members merge pending document changes, query a font content provider, build
 * scheduler settings, look up localized strings, and complete futures and task sources. They also
 * adapt auth tasks.
 */
package gms.signature;

import android.app.Dialog;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import async.TaggedRunnable;

import auth.CredentialHolder;
import auth.InternalUser;
import auth.RecaptchaRequest;
import auth.SignInResultImpl;
import auth.UserInfoExtras;
import auth.VerificationResult;

import channel.MessageChannel;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import concurrent.BaseFuture;
import concurrent.FailureValue;

import core.ChangeType;
import core.ClientTask;
import core.QueryClient;
import core.ViewChange;

import engine.Checks;
import engine.Messenger;
import engine.Reply;

import entries.PriorityEntry;

import factory.ObjectFactory;

import fragment.BaseDialogFragment;

import futures.ResultFuture;

import geolocation.LocationError;

import graphics.FontStyleReader;

import identity.ActionSettings;
import identity.ActionSettingsBuilder;
import identity.AuthFailure;
import identity.AuthUser;
import identity.IdTokenResult;
import identity.PendingCredential;

import inject.ValueSource;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import localization.LocaleHelper;

import model.DocumentEntry;
import model.EntryKey;
import model.MutableDocumentEntry;

import persistence.Migration;
import persistence.SqlStore;

import plugin.BinaryHandler;
import plugin.JsonCodec;
import plugin.MessageCodecs;
import plugin.ResultSink;

import provider.FontQuery;

import scheduling.SchedulerSettings;
import scheduling.SchedulingFlag;

import support.Holder;

import time.Clock;

import transport.EventPriority;

import util.Logger;

public final class TaggedHandler
        implements FontQuery, FontStyleReader, Observer, ObjectFactory, com.google.android.gms.common.internal.c_2,
        Continuation, OnSuccessListener, Migration, BinaryHandler {
    /**
     * Set once by getInstance under the class lock. Later calls return it whatever context they
     * pass.
     */
    public static TaggedHandler instance;
    // selects which of the combined behaviours this instance serves
    public final int kind;
    /**
     * Its type depends on the constructor used, for example a Context, TreeMap,
     * ContentProviderClient or TaskCompletionSource.
     */
    public Object value;

    public TaggedHandler(Context applicationContext) {
        this.kind = 0;
        // The shared instance stores the application context, not the given one.
        value = applicationContext.getApplicationContext();
    }

    public TaggedHandler(AuthUser user) {
        this.kind = 19;
        value = user;
    }

    public TaggedHandler(SignInHubActivity signInHubActivity) {
        this.kind = 13;
        value = signInHubActivity;
    }

    public TaggedHandler(CredentialHolder credentialHolder) {
        this.kind = 16;
        value = credentialHolder;
    }

    public TaggedHandler(RecaptchaRequest request, TaskCompletionSource completionSource) {
        this.kind = 18;
        // Only the completion source is kept. The request is checked for null and not stored, and
        // onSuccess later completes this source.
        value = completionSource;
        Objects.requireNonNull(request);
    }

    public TaggedHandler(Messenger binaryMessenger) {
        this.kind = 27;
        value = new MessageChannel(binaryMessenger, "flutter/system", MessageCodecs.json);
    }

    public TaggedHandler(boolean texImageSet) {
        this.kind = 7;
        value = new AtomicBoolean(texImageSet);
    }

    public TaggedHandler(Context context, Uri uri) {
        this.kind = 4;
        // acquireUnstableContentProviderClient returns null when no provider matches the Uri, and
        // both query2 and close check for that.
        value = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public TaggedHandler() {
        this.kind = 6;
        value = new AtomicInteger(0);
    }

    public TaggedHandler(int kind, int ignored) {
        this.kind = kind;
        // Every kind except 25 gets an empty TreeMap, which mergeChange keys by EntryKey. The
        // second argument only selects this constructor.
        if (kind != 25) {
            value = new TreeMap<>();
            return;
        }
        value = null;
    }

    public TaggedHandler(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Returns the first candidate, in argument order, that equals the package's signing
     * certificate, or null. Packages with null signatures, or with any signature count other than
     * one, never match.
     */
    public static final CertificateBase findMatchingCertificate(
            PackageInfo packageInfo, CertificateBase... certificates) {
        Signature[] signatures = packageInfo.signatures;
        if (signatures != null) {
            if (signatures.length != 1) {
                Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            } else {
                // Each candidate is compared first by the 25-byte prefix hash and then by full
                // bytes in CertificateBase.equals.
                CertificateBytes packageCertificate = new CertificateBytes(signatures[0].toByteArray());
                for (int i = 0; i < certificates.length; i++) {
                    if (certificates[i].equals(packageCertificate)) {
                        return certificates[i];
                    }
                }
            }
        }
        return null;
    }

    public static TaggedHandler getInstance(Context context) {
        Logger.checkNotNull(context);
        // Under the class lock, CertificateRegistry.init and creation of the instance happen only
        // on the first call, even when several threads call at once.
        synchronized (TaggedHandler.class) {
            if (instance == null) {
                CertificateRegistry.init(context);
                instance = new TaggedHandler(context);
            }
        }
        return instance;
    }

    /**
     * True only for a non-null package with a non-null signature array whose single certificate
     * matches. includeDebug widens the candidates from KnownCertificates.certificates[0] to the
     * whole array.
     */
    public static final boolean isPackageTrusted(PackageInfo packageInfo, boolean includeDebug) {
        if (includeDebug) {
            if (packageInfo != null) {
                // For these two packages the wider certificate set is allowed only when
                // FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP is set; otherwise only the first
                // certificate counts.
                if ("com.android.vending".equals(packageInfo.packageName) || "com.google.android.gms".equals(packageInfo.packageName)) {
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    includeDebug = applicationInfo != null
                            && (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
                }
            }
        }
        return packageInfo != null && packageInfo.signatures != null && (includeDebug ? findMatchingCertificate(packageInfo, KnownCertificates.certificates) : findMatchingCertificate(packageInfo, KnownCertificates.certificates[0])) != null;
    }

    /**
     * Fills the fixed selection "query = ?" from selectionArgs. Returns null when no client was
     * acquired, or when the remote call throws RemoteException, which is logged.
     */
    @Override
    public Cursor query2(Uri uri, String[] projection, String[] selectionArgs) {
        if (value == null) {
            return null;
        }
        try {
            return ((ContentProviderClient) value).query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException remoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", remoteException);
            return null;
        }
    }

    /**
     * Value is a BaseDialogFragment. Each non-null LifecycleOwner moves the fragment's view into
     * its dialog while showsDialog is set.
     */
    @Override
    public void onChanged(Object object) {
        if ((LifecycleOwner) object != null) {
            BaseDialogFragment fragment = (BaseDialogFragment) value;
            if (fragment.showsDialog) {
                View view = fragment.requireView();
                // For an ErrorDialogFragment with no stored dialog, getDialog builds an empty
                // AlertDialog and clears showsDialog, so later changes skip this branch.
                Dialog dialog = fragment.getDialog();
                // The fragment's view becomes the content of its dialog.
                if (dialog != null) {
                    dialog.setContentView(view);
                }
            }
        }
    }

    /**
     * Folds a new change for a document into the change already pending for its key, so each key
     * holds at most one change.
     */
    public final void mergeChange(ViewChange changed) {
        DocumentEntry document = changed.document;
        EntryKey key = ((MutableDocumentEntry) document).key;
        ViewChange existing = (ViewChange) ((TreeMap) value).get(key);
        if (existing == null) {
            ((TreeMap) value).put(key, changed);
            return;
        }
        ChangeType oldType = existing.type;
        ChangeType newType = changed.type;
        // When the old change is METADATA and the new one is not ADDED, this block is skipped and
        // the new change simply replaces the old one.
        if (newType == ChangeType.ADDED || oldType != ChangeType.METADATA) {
            if (newType == ChangeType.METADATA && oldType != ChangeType.REMOVED) {
                // A METADATA update after ADDED or MODIFIED keeps the older type but takes the
                // newer document.
                changed = new ViewChange(oldType, document);
            } else {
                if (newType == ChangeType.MODIFIED && oldType == ChangeType.MODIFIED) {
                    changed = new ViewChange(ChangeType.MODIFIED, document);
                } else if (newType == ChangeType.MODIFIED && oldType == ChangeType.ADDED) {
                    // For example, ADDED followed by MODIFIED stays a single ADDED carrying the
                    // latest document.
                    changed = new ViewChange(ChangeType.ADDED, document);
                } else if (newType == ChangeType.REMOVED && oldType == ChangeType.ADDED) {
                    ((TreeMap) value).remove(key);
                    // ADDED followed by REMOVED cancels out, leaving no pending change for the
                    // document.
                    return;
                } else if (newType == ChangeType.REMOVED && oldType == ChangeType.MODIFIED) {
                    // REMOVED after MODIFIED keeps the earlier change's document, not the new one.
                    changed = new ViewChange(ChangeType.REMOVED, existing.document);
                } else if (newType == ChangeType.ADDED && oldType == ChangeType.REMOVED) {
                    // REMOVED followed by ADDED becomes one MODIFIED carrying the re-added
                    // document.
                    changed = new ViewChange(ChangeType.MODIFIED, document);
                } else {
                    // Any other pair, such as ADDED after ADDED or after MODIFIED, reaches
                    // Checks.fail with both types.
                    Checks.fail("Unsupported combination of changes %s after %s", newType, oldType);
                    throw null;
                }
            }
        }
        ((TreeMap) value).put(key, changed);
    }

    /**
     * Releases the client acquired by the Context and Uri constructor. With no client there is
     * nothing to release.
     */
    @Override
    public void close() {
        if (value != null) {
            ((ContentProviderClient) value).release();
            return;
        }
    }

    /**
     * Value is a Holder whose target is a QueryClient. checkOpen, checkRunning and the enqueue of
     * a ClientTask with argument 1 all run under the holder's lock, the same lock that disconnect
     * takes.
     */
    public void resetAndRegister() {
        Holder holder = (Holder) value;
        synchronized (holder) {
            holder.checkOpen();
            QueryClient client = (QueryClient) holder.target;
            client.checkRunning();
            ClientTask task = new ClientTask(client, 1);
            client.queue.enqueue(task);
        }
    }

    @Override
    public void handleBinaryMessage(ByteBuffer byteBuffer, Reply reply) {
        Messenger messenger = (Messenger) value;
        JsonCodec.decode(byteBuffer);
        messenger.getClass();
    }

    @Override
    public int getPriority(Object object) {
        return ((PriorityEntry) object).priority;
    }

    @Override
    public boolean isEnabled(Object object) {
        return ((PriorityEntry) object).enabled;
    }

    /**
     * Builds SchedulerSettings from a Clock taken from the ValueSource held as value. It adds one
     * configuration for each of DEFAULT, HIGHEST and VERY_LOW, each built from a Holder with a
     * delta, a target and scheduling flags.
     */
    @Override
    public Object get() {
        Clock clock = (Clock) ((ValueSource) value).get();
        HashMap hashMap = new HashMap<>();
        Holder defaultConfig = new Holder(4);
        defaultConfig.flags = Collections.emptySet();
        defaultConfig.delta = 30000L;
        defaultConfig.target = 86400000L;
        hashMap.put(EventPriority.DEFAULT, defaultConfig.build());
        Holder highestConfig = new Holder(4);
        highestConfig.flags = Collections.emptySet();
        highestConfig.delta = 1000L;
        highestConfig.target = 86400000L;
        hashMap.put(EventPriority.HIGHEST, highestConfig.build());
        Holder veryLowConfig = new Holder(4);
        veryLowConfig.delta = 86400000L;
        veryLowConfig.target = 86400000L;
        // VERY_LOW runs only while the device is idle.
        veryLowConfig.flags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(SchedulingFlag.DEVICE_IDLE)));
        hashMap.put(EventPriority.VERY_LOW, veryLowConfig.build());
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // Compares the three keys put above with the number of EventPriority constants. Any added
        // constant needs its own entry here, or every call throws.
        if (hashMap.keySet().size() < EventPriority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        return new SchedulerSettings(clock, hashMap);
    }

    /**
     * Takes the same holder lock as resetAndRegister, calls checkOpen, then sets the QueryClient
     * inactive.
     */
    public void disconnect() {
        Holder holder = (Holder) value;
        synchronized (holder) {
            holder.checkOpen();
            ((QueryClient) holder.target).setActive(false);
        }
    }

    /**
     * Looks up the string resource called name in the app package. It is read in the locale of
     * languageTag when that is non-null, otherwise in the current configuration. Returns null when
     * no such resource exists.
     */
    public String getLocalizedString(String name, String languageTag) {
        Context context = ((LocaleHelper) value).context;
        if (languageTag != null) {
            Locale locale = LocaleHelper.toLocale(languageTag);
            Configuration configuration = new Configuration(((LocaleHelper) value).context.getResources().getConfiguration());
            configuration.setLocale(locale);
            context = ((LocaleHelper) value).context.createConfigurationContext(configuration);
        }
        // The package name always comes from the original context, so both branches look up the
        // app's own resources.
        String packageName = ((LocaleHelper) value).context.getPackageName();
        int identifier = context.getResources().getIdentifier(name, "string", packageName);
        String result;
        // getIdentifier returns 0 when no resource of that name and type exists.
        if (identifier != 0) {
            result = context.getResources().getString(identifier);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Sends the locationServicesDisabled error's string form and description to the ResultSink
     * held as value, with null as the first argument.
     */
    public void reportLocationServicesDisabled() {
        LocationError error = LocationError.locationServicesDisabled;
        ResultSink sink = (ResultSink) this.value;
        String code = error.toString();
        String description = error.toDescription();
        sink.error(null, code, description);
    }

    /**
     * Completes the ResultFuture held as value with a FailureValue. complete runs only when
     * compareAndSetValue succeeds against an expected null, so a future that already holds a value
     * stays as it is.
     */
    public void setFailure(Exception result) {
        ResultFuture future = (ResultFuture) this.value;
        future.getClass();
        FailureValue failure = new FailureValue(result);
        if (BaseFuture.atomicHelper.compareAndSetValue(future, null, failure)) {
            BaseFuture.complete(future);
        }
    }

    /**
     * Completes the source stored by the RecaptchaRequest constructor with a VerificationResult
     * whose third argument is the token.
     */
    @Override
    public void onSuccess(Object object) {
        String token = (String) object;
        ((TaskCompletionSource) this.value).setResult(new VerificationResult(null, null, token));
    }

    @Override
    public void run() {
        ((SqlStore) value).runTransaction("build overlays", new TaggedRunnable(this, 12));
    }

    /**
     * Kind 16 attaches any pending credential to the result or to an AuthFailure, and otherwise
     * passes the task through. Kind 17 returns the stored Uri unchanged when the token task fails,
     * and with the token as a query parameter when it succeeds.
     * Every other kind treats value as an AuthUser.
     */
    @Override
    public Object then(Task task) {
        ActionSettings settings = null;
        if (kind != 16) {
            if (kind != 17) {
                // getResult throws when the token task failed, so for these kinds a failure
                // surfaces as an exception rather than a result.
                IdTokenResult result = (IdTokenResult) task.getResult();
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(((AuthUser) value).getApp());
                String token = result.token;
                // The token must pass both the null and the empty check before it is sent on.
                Logger.checkNotNull(token);
                Logger.checkNotEmpty(token);
                String languageCode = firebaseAuth.i;
                // Action settings are built only when firebaseAuth.i holds a language code;
                // otherwise null settings are passed on.
                if (languageCode != null) {
                    ActionSettingsBuilder builder = new ActionSettingsBuilder(0);
                    settings = new ActionSettings(builder);
                    settings.languageCode = languageCode;
                }
                return firebaseAuth.e.zza(firebaseAuth.a, settings, token);
            }
            Uri uri = (Uri) value;
            Uri.Builder builder = uri.buildUpon();
            if (task.isSuccessful()) {
                // The App Check token goes onto the Uri as a query parameter.
                builder.appendQueryParameter("appCheckToken", ((IdTokenResult) task.getResult()).token);
                return builder.build();
            }
            Log.e("RecaptchaActivity", "Unexpected error getting App Check token: " + task.getException().getMessage());
            return builder.build();
        } else if (((CredentialHolder) value).credential != null) {
            if (task.isSuccessful()) {
                SignInResultImpl result = (SignInResultImpl) task.getResult();
                InternalUser user = result.user;
                PendingCredential credential = ((CredentialHolder) value).credential;
                UserInfoExtras extras = result.extras;
                // The successful result is rebuilt with the same user and extras plus the stored
                // pending credential.
                task = Tasks.forResult(new SignInResultImpl(user, extras, credential));
            } else {
                Exception exception = task.getException();
                // Only an AuthFailure receives the credential. Any other exception goes into the
                // failed task unchanged.
                if (exception instanceof AuthFailure) {
                    ((AuthFailure) exception).pendingCredential = ((CredentialHolder) value).credential;
                }
                task = Tasks.forException(exception);
            }
        }
        return task;
    }

}
