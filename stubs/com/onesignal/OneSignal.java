// Stand-in for the push service SDK's entry class (the push service itself is not rebuilt).
// init() keeps the app's handlers; receive() and open() are the host's part: they let a push
// arrive and be opened from a caller (a test or a try), with a JSON payload
// {"id", "title", "body", "additionalData": {...}}.
package com.onesignal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.json.JSONObject;

import java.util.List;

public class OneSignal {
    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public enum OSInFocusDisplayOption {Notification}

    // the handlers the app's init() set
    static Builder settings;

    /**
     * The context is ignored here.
     */
    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private NotificationReceivedHandler received;
        private NotificationOpenedHandler opened;

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        /**
         * The option is ignored here, unlike the SDK.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        /**
         * Ignored here, unlike the SDK.
         */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribeWhenNotificationsAreDisabled) {
            return this;
        }

        public void init() {
            settings = this;
        }
    }

    // A push arrives: it is handed to the app's declared extender service, which shows it and
    // then calls the received handler.
    public static void receive(Context context, JSONObject push) {
        Intent intent = new Intent("com.onesignal.NotificationExtender").setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        intent.setClassName(context.getPackageName(), services.get(0).serviceInfo.name);
        intent.putExtra("push", push.toString());
        context.startService(intent);
    }

    static void received(OSNotification notification) {
        if (settings != null && settings.received != null)
            settings.received.notificationReceived(notification);
    }

    // The user opens a push, plainly (actionId null) or with an action button.
    public static void open(JSONObject push, String actionId) {
        OSNotificationAction action = new OSNotificationAction(actionId == null
                ? OSNotificationAction.ActionType.Opened : OSNotificationAction.ActionType.ActionTaken, actionId);
        if (settings != null && settings.opened != null)
            settings.opened.notificationOpened(new OSNotificationOpenResult(
                    new OSNotification(new OSNotificationPayload(push)), action));
    }
}
