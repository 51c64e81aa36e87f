/*
 * Stand-in for androidx core's NotificationCompat.Builder: keeps what RideService sets and builds
 * it into a platform Notification.
 */
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public final class NotificationCompat {
    public static final class Builder {
        private final Context context;
        private final String channelId;
        public final Notification mNotification = new Notification();
        public CharSequence mContentTitle;
        public CharSequence mContentText;
        public PendingIntent mContentIntent;
        /** Alert only once, not on each update. */
        public boolean mOnlyAlertOnce;
        public String mCategory;
        public int mVisibility;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
        }

        /** Keeps a text to at most 5120 characters. */
        public static CharSequence limitCharSequenceLength(CharSequence text) {
            return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
        }

        /**
         * Only the small icon, title, text, content intent, alert-once flag, category, visibility
         * and flags reach the notification here, while the library's builder carries many more
         * fields, such as actions, sound and timestamp.
         */
        public Notification build() {
            Notification notification = new Notification.Builder(context, channelId)
                    .setSmallIcon(mNotification.icon)
                    .setContentTitle(mContentTitle)
                    .setContentText(mContentText)
                    .setContentIntent(mContentIntent)
                    .setOnlyAlertOnce(mOnlyAlertOnce)
                    .setCategory(mCategory)
                    .setVisibility(mVisibility)
                    .build();
            notification.flags |= mNotification.flags;
            return notification;
        }
    }
}
