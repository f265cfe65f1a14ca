// Stand-in for the support library's NotificationCompat: its Builder hands on to
// Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;

public class NotificationCompat {
    public static class Builder {
        public final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            // Needs API 26, unlike the support library.
            builder = new Notification.Builder(context, channelId);
        }

        public Builder setColor(int color) {
            builder.setColor(color);
            return this;
        }
    }

    public interface Extender {
        Builder extend(Builder builder);
    }
}
