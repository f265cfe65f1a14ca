/*
 * Robolectric tests for registration and login. They drive the screens from the splash screen
 * against the local ApiServer and read results from toasts, field errors, dialogs and AppPrefs.
 * The helpers type into fields, wait for the next toast and reach the registration form.
 * MainScreenTest also uses toastAfter.
 */
package fa.cemak.eup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.CheckBox;
import android.widget.EditText;

import fa.cemak.eup.net.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Static so other tests can reuse it; the view must be an EditText or the cast throws.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String toastAfter(Runnable action) throws InterruptedException {
        // Resetting first keeps a toast from an earlier step from satisfying the wait, so the text
        // returned comes from a toast shown after the action.
        ShadowToast.reset();
        action.run();
        AppHost.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private Activity registration() throws Exception {
        Activity login = AppHost.startFromSplash();
        // The login screen's create-account button starts the form, and follow waits for that
        // start and opens it.
        login.findViewById(R.id.createaccount).performClick();
        return AppHost.follow(login);
    }

    private void fill(Activity form, String name, String mobile, String password, String confirm) {
        type(form, R.id.name, name);
        type(form, R.id.mobilenumber, mobile);
        type(form, R.id.regpassword, password);
        type(form, R.id.confirmpassword, confirm);
        // The referral code and the terms checkbox are set to valid values each time, so a case
        // fails only on the four fields passed in.
        type(form, R.id.reffaralcode, "DEMO01");
        ((CheckBox) form.findViewById(R.id.check)).setChecked(true);
    }

    @Test
    public void registerFromLogin() throws Exception {
        Activity form = registration();
        assertTrue(form instanceof DrawRgac);

        // A mismatched confirmation stops before any request: the error sits on the confirm field
        // and no dialog is left showing.
        fill(form, "Ann", "9100000001", "secret1", "secret2");
        form.findViewById(R.id.regbutton).performClick();
        assertEquals("retype your password correctly!", ((EditText) form.findViewById(R.id.confirmpassword)).getError().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        fill(form, "Ann", "9100000001", "secret1", "secret1");
        assertEquals("Registration successful", toastAfter(() -> form.findViewById(R.id.regbutton).performClick()));
        assertTrue(form.isFinishing());

        // The second form reuses the mobile number registered just above, so the server's
        // duplicate answer keeps the form open.
        Activity again = registration();
        fill(again, "Bob", "9100000001", "secret1", "secret1");
        assertEquals("This mobile number is already registered", toastAfter(() -> again.findViewById(R.id.regbutton).performClick()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void registerValidatesEachField() throws Exception {
        Activity form = registration();
        // Each case breaks one rule: a two-letter name, a nine-digit mobile or a five-character
        // password. fields holds the view expected to carry the error at the same index, so both
        // arrays must grow together.
        String[][] cases = {
                {"An", "9100000002", "secret1", "secret1"},
                {"Ann", "910000000", "secret1", "secret1"},
                {"Ann", "9100000002", "five5", "five5"},
        };
        int[] fields = {R.id.name, R.id.mobilenumber, R.id.regpassword};
        for (int i = 0; i < cases.length; i++) {
            fill(form, cases[i][0], cases[i][1], cases[i][2], cases[i][3]);
            form.findViewById(R.id.regbutton).performClick();
            assertTrue(((EditText) form.findViewById(fields[i])).getError() != null);
        }
        fill(form, "Ann", "9100000002", "secret1", "secret1");
        // An empty referral code on an otherwise valid form must be rejected with a field error.
        type(form, R.id.reffaralcode, "");
        form.findViewById(R.id.regbutton).performClick();
        assertTrue(((EditText) form.findViewById(R.id.reffaralcode)).getError() != null);
        type(form, R.id.reffaralcode, "DEMO01");
        ((CheckBox) form.findViewById(R.id.check)).setChecked(false);
        // Unchecked terms give a toast rather than a field error, and no loading dialog stays up.
        form.findViewById(R.id.regbutton).performClick();
        assertEquals("Please apply terms and privacy policy", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginOpensMainScreenOrTellsWhy() throws Exception {
        Activity login = AppHost.startFromSplash();
        Application app = login.getApplication();
        type(login, R.id.login_mobilenumber, "9000000001");
        type(login, R.id.login_password, "wrong12");
        assertEquals("Wrong mobile number or password", toastAfter(() -> login.findViewById(R.id.signin).performClick()));
        assertFalse(login.isFinishing());

        type(login, R.id.login_password, "secret1");
        login.findViewById(R.id.signin).performClick();
        assertTrue(AppHost.follow(login) instanceof Main2Activity);
        // A successful login must leave the seeded user's id, name, referral code, login flag and
        // a non-empty token in AppPrefs.
        AppPrefs prefs = new AppPrefs(app);
        assertEquals("1", prefs.getUserId());
        assertEquals("Demo", prefs.getName());
        assertEquals("DEMO01", prefs.getReferralCode());
        assertTrue(prefs.isLogin());
        assertFalse(prefs.getAccessToken().isEmpty());
    }
}
