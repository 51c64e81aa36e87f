/*
 * Stand-in for androidx core's ServiceCompat: starts a service in the foreground with a service
 * type, in the call that API 29 (e) and API 34 (f) take.
 */
package s;

import android.app.Notification;
import android.app.Service;

public final class c_2 {
    public static void e(Service service, Notification notification, int type) {
        service.startForeground(1, notification, type);
    }

    public static void f(Service service, Notification notification, int type) {
        e(service, notification, type);
    }
}
