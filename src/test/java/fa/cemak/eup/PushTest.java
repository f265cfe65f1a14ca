/*
 * Checks the app's push handling under Robolectric by feeding pushes straight to OneSignal and
 * then reading what the app started, posted, logged or broadcast. Every push comes from push,
 * which fixes the id, title and body and varies only additionalData, and log lines are read back
 * with logged. The receive test depends on order: the extender service must be created and started
 * before its notification and log lines exist.
 */
package fa.cemak.eup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * A null data leaves additionalData out entirely; otherwise the raw JSON is spliced in before
     * the closing brace, so push("{}") yields {"id":"push-7","title":"Hello","body":"New
     * tasks","additionalData":{}}.
     */
    static JSONObject push(String data) throws Exception {
        return new JSONObject("{\"id\":\"push-7\",\"title\":\"Hello\",\"body\":\"New tasks\""
                + (data == null ? "" : ",\"additionalData\":" + data) + "}");
    }

    /**
     * Keeps only the message text of each ShadowLog entry for the tag, in logging order, so
     * callers can use contains or take the first line.
     */
    static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    @Test
    public void receivedPushIsShownInRedThroughTheExtender() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OneSignal.receive(app, push("{\"customkey\":\"abc\"}"));
        // The push is not shown at once: receive is expected to start the extender service, which
        // the test then runs by hand.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationExtenderExample.class.getName(), started.getComponent().getClassName());
        // create then startCommand drives the service lifecycle; the notification and its log
        // lines only exist after this.
        Robolectric.buildService(NotificationExtenderExample.class, started).create().startCommand(0, 1);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        String shown = logged("OneSignalExample").get(0);
        // The text after the last space of the first log line is parsed as the notification id, so
        // a line ending in " 5" looks up notification 5; a non-number there fails with
        // NumberFormatException.
        int id = Integer.parseInt(shown.substring(shown.lastIndexOf(' ') + 1));
        Notification notification = shadowOf(manager).getNotification(id);
        // 0xFFFF0000 is opaque red in ARGB.
        assertEquals(0xFFFF0000, notification.color);
        assertEquals("Hello", shadowOf(notification).getContentTitle().toString());
        assertTrue(logged("OneSignalExample").contains("NotificationID received: push-7"));
        assertTrue(logged("OneSignalExample").contains("customkey set with value: abc"));
    }

    @Test
    public void openedPushOpensMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OneSignal.open(push("{\"openURL\":\"https://example.com/news\"}"), null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), opened.getComponent().getClassName());
        // An activity started from a non-activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("https://example.com/news", opened.getStringExtra("openURL"));

        OneSignal.open(push(null), "id1");
        // getNextStartedActivity removes each intent it returns, so this reads the second open;
        // with no additionalData, no openURL extra is passed on.
        assertNull(shadowOf(app).getNextStartedActivity().getStringExtra("openURL"));
        assertTrue(logged("OneSignalExample").contains("Button pressed with id: id1"));
    }

    @Test
    public void packageAddedIsPassedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package name is expected to come from the data URI's scheme-specific part, so
        // package:com.example.notes becomes the pName extra com.example.notes.
        AppHost.broadcast(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        Intent passed = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("Package_added", passed.getAction());
        assertEquals("com.example.notes", passed.getStringExtra("pName"));
    }
}
