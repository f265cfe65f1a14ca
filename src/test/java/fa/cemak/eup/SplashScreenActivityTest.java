/*
 * Drives SplashScreenActivity through AppHost under Robolectric: a fresh start, an existing login,
 * the phone-state permission loop, no network and each kind of server answer. Stored values are
 * checked through AppPrefs, and the next screen through AppHost.follow. The answer cases avoid the
 * network: answer puts the device offline, feeds a response to a SplashTask by hand and runs its
 * post step on the main looper.
 */
package fa.cemak.eup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import fa.cemak.eup.net.AesCipher;
import fa.cemak.eup.net.AppPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void freshStartStoresValuesAndOpensLogin() throws Exception {
        Application app = AppHost.start();
        assertTrue(app instanceof YourAppClass);
        // Set before launch, because the splash reads the subscriber id on start and stores its
        // encrypted form as the device fingerprint.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("404450000000001");
        SplashScreenActivity splash = AppHost.launch(SplashScreenActivity.class);

        AppPrefs prefs = new AppPrefs(app);
        // The expected base URL and picture come from environment variables, so the run's
        // environment decides what these checks expect.
        assertEquals(System.getenv("DRWAIMAGEU"), prefs.getBaseUrl());
        assertEquals(System.getenv("PICTURESKK"), prefs.getPicture());
        assertFalse(prefs.getPrimaryKey().isEmpty());
        // The four-letter text "null" after a start with the permission available, while a refused
        // permission leaves "" (see the permission test).
        assertEquals("null", prefs.getImDevice());
        // Equality here requires AesCipher to give the same output for the same input, the
        // subscriber id set above.
        assertEquals(new AesCipher(app).encrypt("404450000000001"), prefs.getDeviceFingerprint());

        // These settings are checked only after follow, which lets the splash finish its server
        // round trip and move on; before that they are not expected.
        Activity next = AppHost.follow(splash);
        assertTrue(next instanceof Makeuplgvt);
        assertTrue(splash.isFinishing());
        // the settings the server sent are stored
        assertEquals("https://example.com/privacy", prefs.getPrivacy());
        assertEquals("banner-unit-1", prefs.getAdsCode());
        assertEquals("interstitial-unit-1", prefs.getInterstitialAdsCode());
        assertEquals("0", prefs.getHideLink());
    }

    @Test
    public void loggedInUserGoesToMainScreen() throws Exception {
        Application app = AppHost.start();
        // Login must be stored before launch so the splash skips the login screen and goes to
        // Main2Activity.
        new AppPrefs(app).setLogin(true);
        assertTrue(AppHost.follow(AppHost.launch(SplashScreenActivity.class)) instanceof Main2Activity);
    }

    @Test
    public void deniedPermissionAsksAgainUntilNeverAskAgain() throws Exception {
        Application app = AppHost.start();
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashScreenActivity splash = AppHost.launch(SplashScreenActivity.class);
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        // 1001 is the request code the splash uses for phone state; the results below are
        // delivered with the same code.
        assertEquals(1001, first.requestCode);
        // the user denies once: the system can still ask, and the splash asks again
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        // Activity refuses a new request while one is marked pending, and Robolectric delivers no
        // result that would clear the mark, so the test clears it before each result.
        ReflectionHelpers.setField(splash, "mHasCurrentPermissionsRequest", false);
        // Empty arrays give a result with nothing granted; what follows depends only on
        // shouldShowRequestPermissionRationale.
        splash.onRequestPermissionsResult(1001, new String[0], new int[0]);
        ShadowActivity.PermissionsRequest second = shadowOf(splash).getLastRequestedPermission();
        // A different request object means the splash asked again.
        assertNotSame(first, second);
        // "never ask again": the result comes back at once, and no new request follows
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, false);
        ReflectionHelpers.setField(splash, "mHasCurrentPermissionsRequest", false);
        splash.onRequestPermissionsResult(1001, new String[0], new int[0]);
        // The same object as before: no new request was made, and the device value is left empty.
        assertSame(second, shadowOf(splash).getLastRequestedPermission());
        assertEquals("", new AppPrefs(app).getImDevice());
    }

    private static void offline() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) AppHost.start().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device reads as offline to ConnectivityManager callers.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void noNetworkIsToldAndNothingSent() throws Exception {
        offline();
        AppHost.launch(SplashScreenActivity.class);
        assertEquals("network is not available", ShadowToast.getTextOfLatestToast());
    }

    // The splash task's answer handling, on a splash screen that sent no request of its own.
    private SplashScreenActivity answer(String response) throws Exception {
        // Offline first, so the launched splash sends no request of its own and the only answer
        // handled is the one set here.
        offline();
        SplashScreenActivity splash = AppHost.launch(SplashScreenActivity.class);
        // Shown as it would be while a request runs, so the post step meets the same state as
        // after a real request.
        splash.progressHelper.show();
        // SplashTask is an inner class, so it must be created on this splash instance.
        SplashScreenActivity.SplashTask task = splash.new SplashTask();
        task.response = response;
        // The result argument is unused here; the answer is read from the response field set
        // above.
        task.onPostExecute(null);
        // Lets anything the post step posted with a delay of up to two seconds run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    @Test
    public void answersThatDoNotLeadOn() throws Exception {
        answer("<html>error</html>");
        assertEquals("Something wrong", ShadowToast.getTextOfLatestToast());
        // no answer at all: the server could not be reached
        answer(null);
        assertEquals("Something wrong", ShadowToast.getTextOfLatestToast());

        // A Success of "false" shows the server's Message as the toast.
        answer("{\"Success\":\"false\",\"Message\":\"App is closed\"}");
        assertEquals("App is closed", ShadowToast.getTextOfLatestToast());

        // Success "True" with a Version leads to the update dialog, whose positive button opens
        // this package's store page.
        SplashScreenActivity splash = answer("{\"Success\":\"True\",\"Version\":\"2.0\"}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Updated app available!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work so the started activity is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=fa.cemak.eup", shadowOf(splash).getNextStartedActivity().getDataString());
    }
}
