package fa.cemak.eup;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.onesignal.aj;
import com.onesignal.ak;
import com.onesignal.am;
import com.onesignal.az;

import org.json.JSONObject;

/**
 * Application subclass: onCreate runs once per process before any activity starts, so the handlers
 * below are registered before any of them is called.
 */
public class YourAppClass extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Both handler instances defined below are passed into this chain; these are their only
        // registrations in this file.
        az.b(this)
                .a(new NotificationReceivedHandler())
                .a(new NotificationOpenedHandler())
                .a(az.m.Notification)
                .a(true)
                .a();
    }

    // this handles incoming notifications.
    private class NotificationReceivedHandler implements az.l {
        @Override
        public void a(aj notification) {
            JSONObject data = notification.d.f;
            Log.e("json","-"+data);
            String customKey;
            String title = notification.d.d;
            String body = notification.d.e;
            String lll = notification.d.g;
            String mmm = notification.d.h;
            String nnn = notification.d.i;
            String ooo = notification.d.j;
            String xxx = notification.d.l;
            String yyy = notification.d.m;
            int zzz = notification.d.n;
            String ppp = notification.d.o;
            String qqq = notification.d.p;
            String rrr = notification.d.r;
            String vvv = notification.d.v;
            String message = notification.d.a;
            Log.i("OneSignalExample", "NotificationID received: " + message);
            // The payload object may be null. optString with a null fallback returns null when the
            // key is missing, so nothing is logged then.
            if (data != null) {
                customKey = data.optString("customkey", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }
        }
    }

    // this handles the event that occurs when a user acts on the notification.
    private class NotificationOpenedHandler implements az.k {
        // This fires when a notification is opened by tapping on it.
        @Override
        public void a(am openedResult) {
            ak.a_2 buttonAction = openedResult.b.a;
            JSONObject data = openedResult.a.d.f;
            // Stays null when the payload is absent or has no "openURL" key. That null is still
            // put into the intent extra below, so the receiver must expect a missing URL.
            String openURL = null;
            // This starting value is kept only when the payload is null. Otherwise it is
            // overwritten by the payload's "customkey", and becomes null if that key is missing.
            String customKey = openedResult.a.d.k;
            if (data != null) {
                customKey = data.optString("customkey", null);
                openURL = data.optString("openURL", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);

                if (openURL != null)
                    Log.i("OneSignalExample", "openURL to webview with URL value: " + openURL);
            }

            // The button id is read only for ActionTaken. Other action types skip straight to
            // launching the activity.
            if (buttonAction == ak.a_2.ActionTaken) {
                Log.i("OneSignalExample", "Button pressed with id: " + openedResult.b.b);

                if (openedResult.b.b.equals("id1")) {
                    Log.i("OneSignalExample", "button id called: " + openedResult.b.b);
                }
                else
                    Log.i("OneSignalExample", "button id called: " + openedResult.b.b);
            }
            Intent intent = new Intent(getApplicationContext(), Main2Activity.class);
            // NEW_TASK is required because startActivity is called from the application context,
            // not from an activity. REORDER_TO_FRONT brings an existing Main2Activity forward
            // instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("openURL", openURL);
            Log.i("OneSignalExample", "openURL = " + openURL);
            startActivity(intent);
        }

    }

}
