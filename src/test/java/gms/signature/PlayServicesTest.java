/*
 * Robolectric tests for the Play services availability code: certificate matching in
 * TaggedHandler, the shared singleton and certificate registry, the error notification posted when
 * services are missing or disabled, and ErrorDialogFragment's dialog handling. Fake gms packages
 * are installed into the shadow package manager, and posted notifications are read back from the
 * shadow notification manager. ServicesState.notified is shared static state, so notifyOnce resets
 * it before each post.
 */
package gms.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import app.bridge.AndroidHelper;
import app.bridge.R;

import fragment.FragmentHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);

    /**
     * Builds a PackageInfo for the gms package with one Signature per byte array and the given
     * enabled flag.
     */
    private static PackageInfo gms(boolean enabled, byte[]... signatures) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = enabled;
        info.signatures = new Signature[signatures.length];
        for (int i = 0; i < signatures.length; i++) {
            info.signatures[i] = new Signature(signatures[i]);
        }
        return info;
    }

    /**
     * Clears the once-only flag so a post can happen, feeds the handler a message with the given
     * what code, then returns the first posted notification or null.
     */
    private Notification notifyOnce(int what) {
        ServicesState.notified.set(false);
        new ErrorNotificationHandler(new AvailabilityChecker(), app).handleMessage(Message.obtain(null, what));
        return shadowOf(nm).getAllNotifications().isEmpty() ? null : shadowOf(nm).getAllNotifications().get(0);
    }

    @Test
    public void findsMatchingCertificate() {
        // other holds different bytes, so only match, built from a copy of the package's own
        // bytes, can be found, and it is returned by identity.
        byte[] bytes = "a signature longer than twenty-five bytes".getBytes();
        CertificateBytes other = new CertificateBytes(new byte[25]);
        CertificateBytes match = new CertificateBytes(bytes.clone());
        assertSame(match, TaggedHandler.findMatchingCertificate(gms(true, bytes), other, match));
    }

    @Test
    public void getInstanceMakesOneAndInitsRegistry() {
        // Both statics are cleared first so the test sees a fresh singleton and an unset registry
        // context.
        TaggedHandler.instance = null;
        CertificateRegistry.context = null;
        TaggedHandler first = TaggedHandler.getInstance(app);
        assertSame(first, TaggedHandler.getInstance(app));
        // getInstance also stores the context into CertificateRegistry.
        assertSame(app, CertificateRegistry.context);
    }

    @Test
    public void isPackageTrustedRefuses() {
        // Each case must be refused: a null package, a package whose signatures array is null, and
        // a signed package the check does not accept.
        assertFalse(TaggedHandler.isPackageTrusted(null, true));
        PackageInfo unsigned = gms(true);
        unsigned.signatures = null;
        assertFalse(TaggedHandler.isPackageTrusted(unsigned, false));
        assertFalse(TaggedHandler.isPackageTrusted(gms(true, new byte[30]), true));
    }

    @Test
    public void missingServicesPostsNotification() {
        // A fresh post for what code 1 goes on the availability channel, with the localized
        // channel name and title and the auto-cancel flag set.
        Notification n = notifyOnce(1);
        NotificationChannel channel = AndroidHelper.getAvailabilityChannel(nm);
        assertEquals(channel.getId(), n.getChannelId());
        assertEquals(app.getString(R.string.common_google_play_services_notification_channel_name),
                channel.getName());
        assertEquals(app.getString(R.string.common_google_play_services_notification_title),
                n.extras.getString(Notification.EXTRA_TITLE));
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // With no gms package installed, tapping the notification opens the store details page for
        // gms.
        assertEquals("market://details?id=com.google.android.gms",
                shadowOf(n.contentIntent).getSavedIntent().getDataString());
        // Posting sets the shared flag.
        assertTrue(ServicesState.notified.get());
    }

    @Test
    public void disabledServicesNotifiesAppDetails() {
        shadowOf(app.getPackageManager()).installPackage(gms(false, new byte[30]));
        // A disabled package reports status 3, and the notification then opens the app details
        // settings for gms instead of the store.
        assertEquals(3, new AvailabilityChecker().getStatus(app));
        Intent intent = shadowOf(notifyOnce(1).contentIntent).getSavedIntent();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.google.android.gms", intent.getDataString());
    }

    @Test
    public void getDialogUsesPresetOrBuildsOne() {
        // A preset dialog is returned as is; without one, a host lets getDialog build an
        // AlertDialog once and return it again, while showsDialog stays false.
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        fragment.dialog = new Dialog(app);
        assertSame(fragment.dialog, fragment.getDialog());
        fragment = new ErrorDialogFragment();
        fragment.host = new FragmentHost(app);
        Dialog built = fragment.getDialog();
        assertTrue(built instanceof AlertDialog);
        assertSame(built, fragment.getDialog());
        assertFalse(fragment.showsDialog);
    }

    @Test
    public void onCancelReachesListener() {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        DialogInterface[] seen = new DialogInterface[1];
        // The cancel listener receives the same dialog that was passed to onCancel.
        fragment.cancelListener = d -> seen[0] = d;
        Dialog dialog = new Dialog(app);
        fragment.onCancel(dialog);
        assertSame(dialog, seen[0]);
    }

    @Test
    public void viewGoesIntoDialog() {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        fragment.dialog = new Dialog(app);
        fragment.view = new View(app);
        // A TaggedHandler built with the fragment and 10 reacts to a lifecycle change by placing
        // the fragment's view as the first child of the dialog's content area.
        new TaggedHandler(fragment, 10).onChanged((LifecycleOwner) () -> null);
        ViewGroup content = fragment.dialog.findViewById(android.R.id.content);
        assertSame(fragment.view, content.getChildAt(0));
    }

    @Test
    public void refusals() {
        // A package with two signatures gets null even though each equals the candidate's bytes.
        assertNull(TaggedHandler.findMatchingCertificate(gms(true, new byte[30], new byte[30]),
                new CertificateBytes(new byte[30])));
        shadowOf(app.getPackageManager()).installPackage(gms(true, new byte[30]));
        // When installed and enabled with this signature the status is 9, and what code 5 posts
        // nothing and leaves the flag unset.
        assertEquals(9, new AvailabilityChecker().getStatus(app));
        assertNull(notifyOnce(5));
        assertFalse(ServicesState.notified.get());
        // getDialog with neither a preset dialog nor a host throws NullPointerException.
        assertThrows(NullPointerException.class, () -> new ErrorDialogFragment().getDialog());
    }
}
