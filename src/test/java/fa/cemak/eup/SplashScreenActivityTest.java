package fa.cemak.eup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import fa.cemak.eup.net.AppPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void freshStartStoresValuesAndOpensLogin() throws Exception {
        Application app = AppHost.start();
        assertTrue(app instanceof YourAppClass);
        SplashScreenActivity splash = AppHost.launch(SplashScreenActivity.class);

        AppPrefs prefs = new AppPrefs(app);
        assertEquals(System.getenv("DRWAIMAGEU"), prefs.getBaseUrl());
        assertEquals(System.getenv("PICTURESKK"), prefs.getPicture());
        assertFalse(prefs.getPrimaryKey().isEmpty());
        assertEquals("null", prefs.getImDevice());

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
        new AppPrefs(app).setLogin(true);
        assertTrue(AppHost.follow(AppHost.launch(SplashScreenActivity.class)) instanceof Main2Activity);
    }

    @Test
    public void deniedPermissionAsksAgain() throws Exception {
        Application app = AppHost.start();
        shadowOf(app).denyPermissions(android.Manifest.permission.READ_PHONE_STATE);
        SplashScreenActivity splash = AppHost.launch(SplashScreenActivity.class);
        assertEquals(1001, shadowOf(splash).getLastRequestedPermission().requestCode);
        // the user denies: the request is over and its result arrives
        ReflectionHelpers.setField(splash, "mHasCurrentPermissionsRequest", false);
        splash.onRequestPermissionsResult(1001, new String[0], new int[0]);
        assertEquals(1001, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertEquals("", new AppPrefs(app).getImDevice());
    }

    private static void offline() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) AppHost.start().getSystemService(Context.CONNECTIVITY_SERVICE);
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
        offline();
        SplashScreenActivity splash = AppHost.launch(SplashScreenActivity.class);
        splash.progressHelper.show();
        SplashScreenActivity.SplashTask task = splash.new SplashTask();
        task.response = response;
        task.onPostExecute(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    @Test
    public void answersThatDoNotLeadOn() throws Exception {
        answer("<html>error</html>");
        assertEquals("Something wrong", ShadowToast.getTextOfLatestToast());

        answer("{\"Success\":\"false\",\"Message\":\"App is closed\"}");
        assertEquals("App is closed", ShadowToast.getTextOfLatestToast());

        SplashScreenActivity splash = answer("{\"Success\":\"True\",\"Version\":\"2.0\"}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Updated app available!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=fa.cemak.eup", shadowOf(splash).getNextStartedActivity().getDataString());
    }
}
