/*
 * Follows the app from its launcher intent through each activity it starts on its own, opening
 * each through AppHost, then prints the last screen's visible texts. Each round runs two seconds
 * of main-looper time and then sleeps half a second of real time, so work off the main thread can
 * post back; the loop stops at the first round in which nothing new is started.
 */
package fa.cemak.eup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the app from its launcher activity, as Android would,
 * against the server stand-in, and prints what the screen shows once it settles.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = AppHost.start();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = AppHost.open(launcher);
        Intent next;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Thread.sleep(500);
            // Only the current screen's started activities are read, so an activity started by a
            // screen already left is not followed.
            next = shadowOf(screen).getNextStartedActivity();
            if (next != null)
                screen = AppHost.open(next);
        } while (next != null);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
        print(screen.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth-first; a view that is not VISIBLE hides its whole subtree.
     * EditText is tested first since it is also a TextView: it prints as [text] hint even when
     * empty, while other TextViews print only when they hold text.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof EditText)
            System.out.println("  [" + ((EditText) view).getText() + "] " + ((EditText) view).getHint());
        else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
