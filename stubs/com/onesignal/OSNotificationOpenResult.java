// Stand-in for the push SDK's opened result.
package com.onesignal;

public class OSNotificationOpenResult {
    public final OSNotification notification;
    public final OSNotificationAction action;

    OSNotificationOpenResult(OSNotification notification, OSNotificationAction action) {
        this.notification = notification;
        this.action = action;
    }
}
