/*
 * Starts RideService under Robolectric and checks its foreground setup: a connected-device service
 * type and an ongoing, low-importance "ride" notification that opens MainActivity. It also checks
 * that the service refuses binding and stops itself when the app's task is removed.
 */
package com.velvivik.hopon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class RideServiceTest {
    @Test
    public void runsInForegroundWithRideNotificationAndStopsWithTask() {
        // create runs onCreate, and startCommand delivers one start with flags 0 and start id 1,
        // before the foreground notification is read.
        ServiceController<RideService> controller = Robolectric.buildService(RideService.class).create().startCommand(0, 1);
        RideService service = controller.get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("ride", notification.getChannelId());
        assertEquals("Riding", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(R.drawable.ic_stat_ride, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE, service.getForegroundServiceType());
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel("ride").getImportance());
        // A null binder means the service can only be started, not bound.
        assertNull(service.onBind(new Intent()));

        // onTaskRemoved is called directly, as the system does when the app's task is swiped away;
        // the service must then stop itself.
        service.onTaskRemoved(new Intent());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
