/*
 * Stand-in for androidx core's NotificationCompat.Builder: keeps what RideService sets and builds
 * it into a platform Notification.
 */
package s;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public final class f_2 {
    private final Context context;
    private final String channelId;
    public final Notification q = new Notification();
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g_2;
    /** Alert only once, not on each update. */
    public boolean r;
    public String l;
    public int o;

    public f_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Keeps a text to at most 5120 characters. */
    public static CharSequence b(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public Notification a() {
        Notification notification = new Notification.Builder(context, channelId)
                .setSmallIcon(q.icon)
                .setContentTitle(e)
                .setContentText(f)
                .setContentIntent(g_2)
                .setOnlyAlertOnce(r)
                .setCategory(l)
                .setVisibility(o)
                .build();
        notification.flags |= q.flags;
        return notification;
    }
}
