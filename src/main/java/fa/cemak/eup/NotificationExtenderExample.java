package fa.cemak.eup;

import android.support.v4.app.z;
import android.util.Log;

import com.onesignal.ao;
import com.onesignal.u;

import java.math.BigInteger;

public class NotificationExtenderExample extends u {
    // Applies an extender to the received notification and logs the id it was displayed with
    @Override
    protected boolean a(ao notification) {
        // Single-letter types are used as declared.
        u.a_2 overrideSettings = new u.a_2();

        overrideSettings.a = new z.e() {
            @Override
            public z.d a(z.d notificationBuilder) {
                // 0xFFFF0000 is 4294901760, which does not fit in an int. intValue() keeps the low
                // 32 bits, giving -65536.
                int color = new BigInteger("FFFF0000", 16).intValue();
                return notificationBuilder.e(color);
            }
        };

        Log.d("OneSignalExample", "Notification displayed with id: " + a(overrideSettings).a);

        return true;
    }
}
