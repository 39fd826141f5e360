package app.bridge;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import binder.BinderProvider;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public abstract class AndroidHelper {
    public static NotificationChannel getAvailabilityChannel(NotificationManager nm) {
        // Uses the same channel id as createAvailabilityChannel, so this finds a channel created
        // there.
        return nm.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        // High importance, unlike createChannel, whose channels get no importance.
        return new NotificationChannel("com.google.android.gms.availability",
                name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createChannel(String id, String name) {
        return new NotificationChannel(id,
                name, NotificationManager.IMPORTANCE_NONE);
    }

    public static JobWorkItem createWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static Intent registerReceiver(Context context, IntentFilter intentFilter) {
        // With a null receiver this only returns the current sticky broadcast matching the filter,
        // or null; not-exported blocks broadcasts from other apps.
        return context.registerReceiver(null, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static IBinder extractBinder(BinderProvider obj) {
        return obj.getBinder();
    }

    public static void noop() {}

    public static void setPrivateLockscreenVisibility(NotificationChannel channel) {
        // Private visibility hides the notification's content on a secure lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }

    public static void enqueueWork(JobScheduler scheduler, JobInfo job, JobWorkItem work) {
        scheduler.enqueue(job, work);
    }

    public static void deleteFileIfExists(Path path) throws IOException {
        // A missing file is not an error; the returned flag is dropped.
        Files.deleteIfExists(path);
    }
}
