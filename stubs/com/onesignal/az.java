// Stand-in for the push service SDK's entry class (obfuscated; the push service itself is not
// rebuilt). init() keeps the app's handlers; receive() and open() are the host's part: they let a
// push arrive and be opened from a caller (a test or a try), with a JSON payload
// {"id", "title", "body", "additionalData": {...}}.
package com.onesignal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.json.JSONObject;

import java.util.List;

public class az {
    public interface l {
        void a(aj notification);
    }

    public interface k {
        void a(am result);
    }

    public enum m {Notification}

    // what the app's init() set
    static Builder settings;

    public static Builder b(Context context) {
        return new Builder();
    }

    public static class Builder {
        private l received;
        private k opened;
        private m display;
        private boolean unsubscribe;

        public Builder a(l handler) {
            received = handler;
            return this;
        }

        public Builder a(k handler) {
            opened = handler;
            return this;
        }

        public Builder a(m option) {
            display = option;
            return this;
        }

        public Builder a(boolean unsubscribeWhenNotificationsAreDisabled) {
            unsubscribe = unsubscribeWhenNotificationsAreDisabled;
            return this;
        }

        // init
        public void a() {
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

    static void received(aj notification) {
        if (settings != null && settings.received != null)
            settings.received.a(notification);
    }

    // The user opens a push, plainly (actionId null) or with an action button.
    public static void open(JSONObject push, String actionId) {
        ak action = new ak(actionId == null ? ak.a_2.Opened : ak.a_2.ActionTaken, actionId);
        if (settings != null && settings.opened != null)
            settings.opened.a(new am(new aj(new Payload(push)), action));
    }
}
