/*
 * Robolectric tests of the main screen after a seeded login. They cover the drawer rows and back
 * handling, the notification list and where its banner goes, payment and history, the team list,
 * the more-apps grid and the link rows. Screens behind a drawer row are reached with open, which
 * clicks the row and starts the activity it asked for. List contents are compared as text through
 * rows, so these tests depend on the order of text views in each row layout.
 */
package fa.cemak.eup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import fa.cemak.eup.net.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    // The texts of a list's rows, each row's texts joined by "|".
    static String rows(View list) {
        // Only direct TextView children count, each followed by "|", with a newline after each
        // row; a row with a name and a mobile gives "name|mobile|\n".
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            ViewGroup row = (ViewGroup) ((ViewGroup) list).getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++)
                if (row.getChildAt(j) instanceof TextView)
                    rows.append(((TextView) row.getChildAt(j)).getText()).append('|');
            rows.append('\n');
        }
        return rows.toString();
    }

    static Activity open(Main2Activity main, int row) throws InterruptedException {
        // The click alone only records the start; follow waits for it and builds the next
        // activity.
        main.findViewById(row).performClick();
        return AppHost.follow(main);
    }

    @Test
    public void drawerRowsAndBack() throws Exception {
        Main2Activity main = AppHost.loginAsDemo();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Both link rows show by default, before any hide flag is set.
        assertEquals(View.VISIBLE, main.findViewById(R.id.nav_telegram).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.nav_subscribe).getVisibility());

        ((Toolbar) main.findViewById(R.id.toolbar)).getChildAt(1).performClick();
        // Tapping the toolbar's second child opens the drawer, and the first back press only
        // closes it.
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The main looper is idled so the dialog's click handler has run before finishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        // onBackPressed leads to the same exit dialog, and its positive button finishes the
        // activity.
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());

        AppPrefs prefs = new AppPrefs(main);
        // Hide flags are read when the screen is created, so a new Main2Activity is launched to
        // see both rows gone.
        prefs.setHideLink("1");
        prefs.setHideSubscribeLink("1");
        main = AppHost.launch(Main2Activity.class);
        assertEquals(View.GONE, main.findViewById(R.id.nav_telegram).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.nav_subscribe).getVisibility());
    }

    @Test
    public void notificationsWithBanners() throws Exception {
        Main2Activity main = AppHost.loginAsDemo();
        View list = main.findViewById(R.id.listviews);
        AppHost.waitFor(() -> ((ViewGroup) list).getChildCount() > 0);
        // Two notifications are expected in server order, each row as date|text.
        assertEquals("2026-12-01 09:00:00|Welcome to Eup|\n2026-12-05 18:30:00|New tasks are available|\n", rows(list));
        LinearLayout top = main.findViewById(R.id.notup);
        assertEquals("banner-unit-1", ((AdView) top.getChildAt(0)).getAdUnitId());

        // With the top flag set, reopening home adds new home content as the frame's last child,
        // and its banner sits in notdown rather than notup.
        new AppPrefs(main).setTop("1");
        main.findViewById(R.id.nav_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View frame = main.findViewById(R.id.frame);
        ViewGroup last = (ViewGroup) ((ViewGroup) frame).getChildAt(((ViewGroup) frame).getChildCount() - 1);
        assertEquals(0, ((ViewGroup) last.findViewById(R.id.notup)).getChildCount());
        assertEquals(1, ((ViewGroup) last.findViewById(R.id.notdown)).getChildCount());
    }

    @Test
    public void paymentThenHistory() throws Exception {
        Main2Activity main = AppHost.loginAsDemo();
        Activity payment = open(main, R.id.nav_payment);
        TextView balance = payment.findViewById(R.id.totalamnt);
        // The balance text appears once the payment screen's request has answered.
        AppHost.waitFor(() -> balance.getText().length() > 0);
        long before = Long.parseLong(balance.getText().toString());
        EditText amount = payment.findViewById(R.id.reqrecharge);
        View submit = payment.findViewById(R.id.reqsubmit);

        // Three submits check, in order, an empty amount, one more than the balance, and a valid
        // 30, which also clears the field.
        assertEquals("Enter Valid Amount", AccountTest.toastAfter(submit::performClick));
        amount.setText(String.valueOf(before + 1));
        assertEquals("Amount is more than your balance", AccountTest.toastAfter(submit::performClick));
        amount.setText("30");
        assertEquals("Payment request sent", AccountTest.toastAfter(submit::performClick));
        assertEquals("", amount.getText().toString());
        // The balance must fall by exactly the amount requested; a balance of 100 becomes 70.
        AppHost.waitFor(() -> balance.getText().toString().equals(String.valueOf(before - 30)));

        Activity history = open(main, R.id.nav_history);
        View list = history.findViewById(R.id.rechis);
        AppHost.waitFor(() -> ((ViewGroup) list).getChildCount() > 0);
        // Splitting on "|" gives the first row's method, contact, amount, date and status at
        // indexes 0 to 4; the date is not checked.
        String[] row = rows(list).split("\\|");
        assertEquals("1", row[0]);
        // The contact shown for the request is the stored access token, compared after trimming
        // spaces.
        assertEquals(new AppPrefs(main).getAccessToken().trim(), row[1].trim());
        assertEquals("30", row[2]);
        assertEquals("Pending", row[4]);
    }

    @Test
    public void teamListsWhoJoinedWithMyCode() throws Exception {
        Activity team = open(AppHost.loginAsDemo(), R.id.nav_myteam);
        View list = team.findViewById(R.id.remyteam);
        AppHost.waitFor(() -> ((ViewGroup) list).getChildCount() > 0);
        // The team list must start with the second seeded user's row.
        assertTrue(rows(list).startsWith("Tara|9000000002|\n"));
        assertTrue(((ViewGroup) team.findViewById(R.id.historyads)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void moreAppsGridOpensTappedLink() throws Exception {
        Activity more = open(AppHost.loginAsDemo(), R.id.nav_more);
        RecyclerView grid = more.findViewById(R.id.morec);
        AppHost.waitFor(() -> grid.getChildCount() == 4);
        assertEquals(3, grid.getColumnCount());
        // Idling lets layout finish, so the second item's bounds are known before tapping its
        // centre.
        shadowOf(Looper.getMainLooper()).idle();
        View second = grid.getChildAt(1);
        float x = second.getLeft() + second.getWidth() / 2f, y = second.getTop() + second.getHeight() / 2f;
        Runnable tap = () -> {
            long now = SystemClock.uptimeMillis();
            // A down and an up at the same point, 50 ms apart, make a tap for the grid's touch
            // handling.
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        };
        tap.run();
        assertEquals("https://example.com/notes", shadowOf(more).getNextStartedActivity().getDataString());
        // no app on the device can open the link
        shadowOf(more.getApplication()).checkActivities(true);
        // The same tap now finds no activity to open the link, and the screen answers with a
        // toast.
        assertEquals("No app can open this link", AccountTest.toastAfter(tap));
    }

    @Test
    public void linkRowsStartTheirIntents() throws Exception {
        Main2Activity main = AppHost.loginAsDemo();
        main.findViewById(R.id.nav_share).performClick();
        // The share row starts a chooser, and the shared text sits in the chooser's wrapped
        // intent.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Install this app  Eup  http://play.google.com/store/apps/details?id=fa.cemak.eup",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // With activity checking on and one resolver registered for the store page, the rate row
        // can open it. Checking is turned off again afterwards so the later rows need no resolver.
        shadowOf(main.getApplication()).checkActivities(true);
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=fa.cemak.eup"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(browser, new android.content.pm.ResolveInfo());
        main.findViewById(R.id.nav_rate).performClick();
        assertEquals(browser.getData(), shadowOf(main).getNextStartedActivity().getData());
        shadowOf(main.getApplication()).checkActivities(false);

        main.findViewById(R.id.nav_privcy).performClick();
        assertEquals("https://example.com/privacy", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.nav_subscribe).performClick();
        assertEquals("https://www.youtube.com/@eup", shadowOf(main).getNextStartedActivity().getDataString());

        // Without the messenger package installed, its row opens that app's store page. Once a
        // package with that name is installed, the same row opens the channel link.
        main.findViewById(R.id.nav_telegram).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=org.telegram.messenger",
                shadowOf(main).getNextStartedActivity().getDataString());
        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        shadowOf(main.getPackageManager()).installPackage(telegram);
        main.findViewById(R.id.nav_telegram).performClick();
        assertEquals("https://t.me/eup_channel", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void homeScreenOpensItsLayout() {
        HomeActivity home = AppHost.launch(HomeActivity.class);
        assertTrue(home.findViewById(android.R.id.content) != null);
        // The content root holds exactly one child, the inflated layout.
        assertEquals(1, ((ViewGroup) home.findViewById(android.R.id.content)).getChildCount());
    }
}
