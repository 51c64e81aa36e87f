/*
 * Stand-in for androidx core's ServiceCompat: starts a service in the foreground with a service
 * type, in the call that API 29 and API 34 take.
 */
package androidx.core.app;

import android.app.Notification;
import android.app.Service;

public final class ServiceCompat {
    public static final class Api29Impl {
        public static void startForeground(Service service, Notification notification, int type) {
            service.startForeground(1, notification, type);
        }
    }

    public static final class Api34Impl {
        public static void startForeground(Service service, Notification notification, int type) {
            Api29Impl.startForeground(service, notification, type);
        }
    }
}
