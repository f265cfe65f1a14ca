// Stand-in for the push SDK's notification extender service: it shows the push through the
// extender that onNotificationProcessing sets, posts it with NotificationManager, then calls the
// received handler.
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends Service {
    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    private OSNotificationPayload payload;

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    protected OSNotificationDisplayedResult displayNotification(OverrideSettings overrides) {
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("default", "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "default");
        builder.builder.setSmallIcon(getApplicationInfo().icon).setContentTitle(payload.title).setContentText(payload.body);
        if (overrides.extender != null)
            builder = overrides.extender.extend(builder);
        // In this stub the posted id is always the hash of the push's own id. The SDK's
        // OverrideSettings also has an androidNotificationId field that lets the app choose this
        // id, and this stub has no such field.
        int id = payload.notificationID.hashCode();
        manager.notify(id, builder.builder.build());
        return new OSNotificationDisplayedResult(id);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            payload = new OSNotificationPayload(new JSONObject(intent.getStringExtra("push")));
        } catch (JSONException e) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        if (!onNotificationProcessing(new OSNotificationReceivedResult(payload)))
            displayNotification(new OverrideSettings());
        OneSignal.received(new OSNotification(payload));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
