/*
 * Turns a message whose what is 1 into a system notification about the service status reported by
 * AvailabilityChecker. For the four service error codes below it asks for a resolution intent,
 * wraps it in an activity PendingIntent and shows the notification. Any other message is logged
 * and dropped.
 */
package gms.signature;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.base.zau;
import com.google.android.gms.internal.common.zzd;

public final class ErrorNotificationHandler extends zau {

        public final AvailabilityChecker availability;
        public final Context context;

        public ErrorNotificationHandler(AvailabilityChecker availability, Context context) {

                // Messages run on the constructing thread's looper, or on the main looper when
                // that thread has none.
                super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
                this.availability = availability;
                // Storing the application context keeps the handler from holding on to an
                // activity.
                this.context = context.getApplicationContext();
        }

        @Override
        public final void handleMessage(Message message) {

                int what = message.what;
                if (what != 1) {

                        Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + what);
                        return;
                }

                int errorCode = availability.getStatus(context);

                if (errorCode == ConnectionResult.SERVICE_MISSING || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                                || errorCode == ConnectionResult.SERVICE_DISABLED || errorCode == ConnectionResult.SERVICE_INVALID) {

                        Intent intent = availability.getErrorResolutionIntent(errorCode, context, "n");

                        // A null intent shows the notification without a PendingIntent.
                        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching
                        // PendingIntent.
                        availability.showErrorNotification(context, errorCode,
                                        intent == null ? null : PendingIntent.getActivity(context, 0, intent, zzd.zza | PendingIntent.FLAG_UPDATE_CURRENT));
                }
        }
}
