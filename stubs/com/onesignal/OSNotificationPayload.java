// Stand-in for the push SDK's notification payload: the fields the app reads; launchURL stays
// unset.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String notificationID, title, body, launchURL;
    public JSONObject additionalData;

    OSNotificationPayload(JSONObject push) {
        notificationID = push.optString("id");
        title = push.optString("title");
        body = push.optString("body");
        additionalData = push.optJSONObject("additionalData");
    }
}
