// Stand-in for the support library's NotificationCompat under its obfuscated name: d is its
// Builder (handing on to Notification.Builder), e its Extender.
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;

public class z {
    public static class d {
        public final Notification.Builder builder;

        public d(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        // colour
        public d e(int color) {
            builder.setColor(color);
            return this;
        }
    }

    public interface e {
        d a(d builder);
    }
}
