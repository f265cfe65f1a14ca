/*
 * Robolectric tests of the task screen. Each logs a seeded user in, opens the Task row and waits
 * for the limits to load, then runs view, click or install tasks and checks the toast and the done
 * count. The count is read back from the done/limit text that ApplyMakeup.showCounts writes.
 */
package fa.cemak.eup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplyMakeupTest {

    private Activity taskScreen(String mobile, String password) throws Exception {
        Main2Activity main = AppHost.loginAs(mobile, password);
        Activity tasks = MainScreenTest.open(main, R.id.nav_task);
        assertTrue(tasks instanceof ApplyMakeup);
        TextView views = tasks.findViewById(R.id.viewcount);
        // A line ending in "/5" means LimitTask has answered, since 5 is the view limit the seeded
        // users get.
        AppHost.waitFor(() -> views.getText().toString().endsWith("/5"));
        return tasks;
    }

    private static int done(Activity tasks, int id) {
        String text = ((TextView) tasks.findViewById(id)).getText().toString();
        // The text between the first space and the slash is the done count; "Views 2/5" gives 2.
        return Integer.parseInt(text.substring(text.indexOf(' ') + 1, text.indexOf('/')));
    }

    // Runs an ad task: the ad shows for the task's seconds, then the task is reported.
    private String adTask(Activity tasks, int button, int count) throws Exception {
        int before = done(tasks, count);
        ShadowToast.reset();
        tasks.findViewById(button).performClick();
        // The latest dialog is taken as the interstitial just shown, and the first child of its
        // content carries the ad unit text.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        AdView shown = (AdView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Ad interstitial-unit-1", shown.getText().toString());
        // No toast after two seconds shows that the report is still waiting for the task's
        // seconds. One more second lets the delayed report fire, and the wait then covers the
        // request and the reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, ShadowToast.getLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.waitFor(() -> done(tasks, count) == before + 1);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void viewTask() throws Exception {
        Activity tasks = taskScreen("9000000001", "secret1");
        assertEquals("Task counted", adTask(tasks, R.id.viewtask, R.id.viewcount));
    }

    @Test
    public void clickTask() throws Exception {
        Activity tasks = taskScreen("9000000001", "secret1");
        assertEquals("Your click is counted", adTask(tasks, R.id.clicktask, R.id.clickcount));
    }

    @Test
    public void installTaskFromPackageAdded() throws Exception {
        Activity tasks = taskScreen("9000000001", "secret1");
        int before = done(tasks, R.id.installcount);
        // The install comes from a system package-added broadcast handed to the receivers the
        // manifest declares, not from a button.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.paint"));
        AppHost.broadcast(tasks, added);
        AppHost.waitFor(() -> done(tasks, R.id.installcount) == before + 1);
        assertEquals("Your install is counted", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // The same package a second time is refused with its own message, and the count stays
        // where it was.
        AppHost.broadcast(tasks, added);
        AppHost.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This app was counted before", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, done(tasks, R.id.installcount));
    }

    @Test
    public void taskAtItsLimitIsNotStarted() throws Exception {
        Activity tasks = taskScreen("9000000002", "secret2");
        // The second seeded user can reach the view limit, and each run adds one until the done
        // count is 5.
        while (done(tasks, R.id.viewcount) < 5)
            adTask(tasks, R.id.viewtask, R.id.viewcount);
        Dialog lastAd = ShadowDialog.getLatestDialog();
        tasks.findViewById(R.id.viewtask).performClick();
        assertEquals("Today's task limit is reached", ShadowToast.getTextOfLatestToast());
        // The same latest dialog shows that no new ad was opened once the limit was reached.
        assertEquals(lastAd, ShadowDialog.getLatestDialog());
    }
}
