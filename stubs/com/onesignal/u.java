// Stand-in for the push SDK's notification extender service: it shows the push through the
// extender that a(ao) sets, posts it with NotificationManager, then calls the received handler.
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.z;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class u extends Service {
    public static class a_2 {
        public z.e a;
    }

    public static class Displayed {
        public final int a;

        Displayed(int androidNotificationId) {
            a = androidNotificationId;
        }
    }

    private Payload payload;

    protected abstract boolean a(ao notification);

    protected Displayed a(a_2 overrides) {
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("default", "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        z.d builder = new z.d(this, "default");
        builder.builder.setSmallIcon(getApplicationInfo().icon).setContentTitle(payload.d).setContentText(payload.e);
        if (overrides.a != null)
            builder = overrides.a.a(builder);
        int id = payload.a.hashCode();
        manager.notify(id, builder.builder.build());
        return new Displayed(id);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            payload = new Payload(new JSONObject(intent.getStringExtra("push")));
        } catch (JSONException e) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        if (!a(new ao(payload)))
            a(new a_2());
        az.received(new aj(payload));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
