/*
 * Changes each received push notification before OneSignal shows it by setting its accent colour,
 * then displays it here, logs the Android notification id it was shown with, and returns true.
 */
package fa.cemak.eup;

import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import java.math.BigInteger;

public class NotificationExtenderExample extends NotificationExtenderService {
    // Applies an extender to the received notification and logs the id it was displayed with
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult notification) {
        OverrideSettings overrideSettings = new OverrideSettings();

        overrideSettings.extender = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder notificationBuilder) {
                // The hex text is parsed with BigInteger because Integer.parseInt with radix 16
                // throws for values above Integer.MAX_VALUE. intValue keeps the low 32 bits, which
                // is the signed ARGB int that setColor takes.
                int color = new BigInteger("FFFF0000", 16).intValue();
                return notificationBuilder.setColor(color);
            }
        };

        Log.d("OneSignalExample", "Notification displayed with id: " + displayNotification(overrideSettings).androidNotificationId);

        return true;
    }
}
