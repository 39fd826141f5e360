/*
 * Checks whether the package named by PACKAGE is installed, enabled and correctly signed, and maps
 * each failure to a ConnectionResult code. That code then selects a fix-up Intent in
 * getErrorResolutionIntent. showErrorNotification posts a warning whose tap action is the given
 * PendingIntent, and it records the posting in ServicesState.
 */
package gms.signature;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import app.bridge.AndroidHelper;
import app.bridge.R;

import com.google.android.gms.common.ConnectionResult;

public class AvailabilityChecker {
    public static final String PACKAGE = "com.google.android.gms";
    public static final int NOTIFICATION_ID = 1;

    /**
     * The checks run in order. A missing package gives SERVICE_MISSING and a disabled one gives
     * SERVICE_DISABLED. Only after both pass is the signature checked, giving SUCCESS or
     * SERVICE_INVALID. A null applicationInfo counts as enabled.
     */
    public int getStatus(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(PACKAGE, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
        ApplicationInfo app = info.applicationInfo;
        if (app != null && !app.enabled) {
            return ConnectionResult.SERVICE_DISABLED;
        }
        return TaggedHandler.isPackageTrusted(info, false) ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_INVALID;
    }

    // The tag is not used.
    public Intent getErrorResolutionIntent(int code, Context context, String tag) {
        // Missing, outdated and invalid installs all open the package's store page, although
        // getStatus never returns SERVICE_VERSION_UPDATE_REQUIRED itself. Any other code, SUCCESS
        // included, gives null.
        if (code == ConnectionResult.SERVICE_MISSING || code == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || code == ConnectionResult.SERVICE_INVALID) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE));
        }
        if (code == ConnectionResult.SERVICE_DISABLED) {
            return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", PACKAGE, null));
        }
        return null;
    }

    public void showErrorNotification(Context context, int code, PendingIntent intent) {
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        // The channel is created only when the manager lacks one, so repeated calls reuse it;
        // NotificationChannel and this Builder need API 26 or later.
        NotificationChannel channel = AndroidHelper.getAvailabilityChannel(nm);
        if (channel == null) {
            channel = AndroidHelper.createAvailabilityChannel(
                    context.getString(R.string.common_google_play_services_notification_channel_name));
            nm.createNotificationChannel(channel);
        }
        Notification notification = new Notification.Builder(context, channel.getId())
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(context.getString(R.string.common_google_play_services_notification_title))
                .setContentText(context.getString(R.string.common_google_play_services_notification_text))
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build();
        // The fixed id makes each new notification replace the previous one instead of stacking.
        nm.notify(NOTIFICATION_ID, notification);
        ServicesState.notified.set(true);
    }
}
