/*
 * Sets up OneSignal push handling once per process when the Application is created. It registers
 * one handler that logs incoming notifications and another that logs details of a tapped
 * notification and then opens Main2Activity. Notifications that arrive while the app is in the
 * foreground still show as system notifications, and the device is unsubscribed when the user
 * turns notifications off.
 */
package fa.cemak.eup;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class YourAppClass extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        OneSignal.startInit(this)
                .setNotificationReceivedHandler(new NotificationReceivedHandler())
                .setNotificationOpenedHandler(new NotificationOpenedHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    // this handles incoming notifications.
    private class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {
        @Override
        public void notificationReceived(OSNotification notification) {
            // Checked for null below before any key is read; optString with a null fallback
            // returns null when customkey is absent.
            JSONObject data = notification.payload.additionalData;
            Log.e("json","-"+data);
            String customKey;
            String notificationID = notification.payload.notificationID;
            Log.i("OneSignalExample", "NotificationID received: " + notificationID);
            if (data != null) {
                customKey = data.optString("customkey", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }
        }
    }

    // this handles the event that occurs when a user acts on the notification.
    private class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        // This fires when a notification is opened by tapping on it.
        @Override
        public void notificationOpened(OSNotificationOpenResult openedResult) {
            OSNotificationAction.ActionType buttonAction = openedResult.action.type;
            JSONObject data = openedResult.notification.payload.additionalData;
            // Stays null unless the payload's additional data holds an openURL key, and that
            // possibly null value is still put on the intent.
            String openURL = null;
            // Starts as the launch URL and is replaced by the customkey entry whenever additional
            // data exists; it is only logged.
            String customKey = openedResult.notification.payload.launchURL;
            if (data != null) {
                customKey = data.optString("customkey", null);
                openURL = data.optString("openURL", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);

                if (openURL != null)
                    Log.i("OneSignalExample", "openURL to webview with URL value: " + openURL);
            }

            // Only a tap on an action button, not on the notification body, reaches this branch,
            // which logs the button's id.
            if (buttonAction == OSNotificationAction.ActionType.ActionTaken) {
                Log.i("OneSignalExample", "Button pressed with id: " + openedResult.action.actionID);

                if (openedResult.action.actionID.equals("id1")) {
                    Log.i("OneSignalExample", "button id called: " + openedResult.action.actionID);
                }
                else
                    Log.i("OneSignalExample", "button id called: " + openedResult.action.actionID);
            }
            Intent intent = new Intent(getApplicationContext(), Main2Activity.class);
            // NEW_TASK is needed because the intent is started from the application context rather
            // than an activity; REORDER_TO_FRONT brings an existing Main2Activity forward instead
            // of stacking another.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("openURL", openURL);
            Log.i("OneSignalExample", "openURL = " + openURL);
            startActivity(intent);
        }

    }

}
