/*
 * Runs as a foreground service whose only work is an ongoing, low-importance notification that
 * reopens MainActivity when tapped. It refuses binding, and it stops itself when the task is
 * removed or the foreground start throws.
 */
package com.velvivik.hopon;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

public class RideService extends Service {
    /**
     * Service type passed before API level Q.
     */
    public static final int NO_FLAGS = 0;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int id) {
        // The channel is created on every start command; creating an existing channel again does
        // not fail on Android.
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            NotificationChannel c =
                    new NotificationChannel(
                            "ride", getString(R.string.ride_channel), NotificationManager.IMPORTANCE_LOW);
            c.setShowBadge(false);
            nm.createNotificationChannel(c);
        }
        Intent open = new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_IMMUTABLE is required on recent Android versions, and UPDATE_CURRENT refreshes an
        // existing pending intent with request code 0.
        PendingIntent tap =
                PendingIntent.getActivity(
                        this,
                        0,
                        open,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "ride");
        builder.mNotification.icon = R.drawable.ic_stat_ride;
        builder.mContentTitle = NotificationCompat.Builder.limitCharSequenceLength(getString(R.string.ride_notification_title));
        builder.mContentText = NotificationCompat.Builder.limitCharSequenceLength(getString(R.string.ride_notification_text));
        builder.mContentIntent = tap;
        builder.mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
        builder.mOnlyAlertOnce = true;
        builder.mCategory = Notification.CATEGORY_WORKOUT;
        builder.mVisibility = Notification.VISIBILITY_PUBLIC;
        Notification n = builder.build();
        try {
            // API 34 and above and API Q and above each use their own call with the
            // connected-device type, while older versions use startForeground with id 1. Any
            // RuntimeException from these calls stops the service instead of crashing it.
            int apiLevel = Build.VERSION.SDK_INT;
            int type =
                    apiLevel >= Build.VERSION_CODES.Q
                            ? ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
                            : NO_FLAGS;
            if (apiLevel >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ServiceCompat.Api34Impl.startForeground(this, n, type);
            } else if (apiLevel >= Build.VERSION_CODES.Q) {
                ServiceCompat.Api29Impl.startForeground(this, n, type);
            } else {
                startForeground(1, n);
            }
        } catch (RuntimeException e) {
            stopSelf();
        }
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public final void onTaskRemoved(Intent intent) {
        // Swiping the app away from recents stops the service.
        stopSelf();
    }
}
