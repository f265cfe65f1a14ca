package fa.cemak.eup;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * Runs the app as its host does: the server stand-in, YourAppClass, the phone permission granted
 * as a user grants it, and activities started from the intents the app sends.
 */
public class AppHost {
    public static Application start() throws Exception {
        ApiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return app;
    }

    // Lets background work and the main looper run until the condition holds.
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    // From the launcher activity to the screen the splash screen opens.
    public static Activity startFromSplash() throws Exception {
        start();
        return follow(launch(SplashScreenActivity.class));
    }

    // Logs a seeded user in from the start and returns the main screen.
    public static Main2Activity loginAsDemo() throws Exception {
        return loginAs("9000000001", "secret1");
    }

    public static Main2Activity loginAs(String mobile, String password) throws Exception {
        Activity login = startFromSplash();
        ((EditText) login.findViewById(R.id.login_mobilenumber)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.signin).performClick();
        return (Main2Activity) follow(login);
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    // Starts the activity that the given one asked for, as Android would.
    public static Activity follow(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return open(next[0]);
    }

    // Delivers a system broadcast to the receivers the manifest declares for it, as Android would.
    public static void broadcast(Context context, Intent intent) throws Exception {
        for (ResolveInfo receiver : context.getPackageManager().queryBroadcastReceivers(intent, 0))
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getConstructor().newInstance())
                    .onReceive(context.getApplicationContext(), intent);
    }

    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
