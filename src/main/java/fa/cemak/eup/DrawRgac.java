/*
 * Collects a sign-up form, checks it field by field, and posts it to the server's registration
 * endpoint on a background task. The button handler copies every input into the activity's fields
 * and gathers the device id, a random request id and the text to be hashed. It then runs
 * validateForm. Only when that returns "true" and a network is present does it show the loading
 * dialog and start RegisterTask. RegisterTask reads those same fields off the main thread, so they
 * must be set before execute. The reply is parsed on the main thread, and the screen closes only
 * on a success reply.
 */
package fa.cemak.eup;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import fa.cemak.eup.FaceMode.Rgbtwn;
import fa.cemak.eup.net.ApiClient;
import fa.cemak.eup.net.ApiEndpoints;
import fa.cemak.eup.net.AppPrefs;
import fa.cemak.eup.net.LoadingDialog;
import fa.cemak.eup.net.NetworkChecker;
import fa.cemak.eup.net.RandomTextGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class DrawRgac extends AppCompatActivity {

    EditText nameInput, mobileInput, passwordInput, confirmPasswordInput, referralInput;
    Button registerButton;
    CheckBox termsCheckBox;
    TextView termsText;

    /**
     * Form values copied from the inputs on each click; RegisterTask reads them, so they always
     * hold the last submitted values.
     */
    String username = "", mobile = "", password = "", confirmPassword = "", deviceModel = "", referralCode = "";
    /**
     * requestId is a new random UUID per click and supplies the padding characters for the
     * signature; requestSignature is the plain text whose hash is sent.
     */
    String baseUrl, userToken, androidId = "", requestId = "", requestSignature;

    ApiClient httpClient;
    AppPrefs prefs;
    NetworkChecker networkChecker;
    RandomTextGenerator randomTextGenerator;
    Context context;
    LoadingDialog progress;
    Rgbtwn registerResponse;

    /**
     * Builds a string of length characters, each picked from source at random with replacement, so
     * repeats can occur. For example, randomString("ab12", 3) may give "2a2". A length of 0 gives
     * an empty string, while an empty source with a positive length throws, because nextInt(0) is
     * illegal.
     */
    public String randomString(String source, int length) {

        Random random = new Random();
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < length; i++) {
            result.append(source.charAt(random.nextInt(source.length())));
        }
        return result.toString();
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, marking only that field
     * (or showing a toast for the terms box), so the user sees one error at a time. For example, a
     * 9-digit mobile fails the second check even if the password is also too short. The result is
     * the text "true" or "false", and the caller compares it ignoring case.
     */
    public String validateForm() {

        String validated = "false";

        if (username.isEmpty() || username.length() < 3) {
            nameInput.setError("username must have 3 character!");
        } else if (mobile.isEmpty() || mobile.length() < 10 || mobile.length() > 10) {
            mobileInput.setError("enter valid mobile number!");
        } else if (password.isEmpty() || password.length() < 6) {
            passwordInput.setError("password must have 6 character long!");
        } else if (confirmPassword.isEmpty() || !confirmPassword.equals(password)) {
            confirmPasswordInput.setError("retype your password correctly!");
        } else if (referralCode.isEmpty()) {
            referralInput.setError("please enter refferal code");
        } else if (!termsCheckBox.isChecked()) {
            Toast.makeText(getApplicationContext(), "Please apply terms and privacy policy", Toast.LENGTH_LONG).show();
        } else {
            validated = "true";
        }
        return validated;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registartion);

        context = this;
        randomTextGenerator = new RandomTextGenerator();
        httpClient = new ApiClient(this);
        networkChecker = new NetworkChecker(this);
        prefs = new AppPrefs(this);

        progress = new LoadingDialog(this);
        // The base URL is read once here, so a later change in preferences is not seen by this
        // screen.
        baseUrl = prefs.getBaseUrl();

        nameInput = (EditText) findViewById(R.id.name);
        mobileInput = (EditText) findViewById(R.id.mobilenumber);
        passwordInput = (EditText) findViewById(R.id.regpassword);
        confirmPasswordInput = (EditText) findViewById(R.id.confirmpassword);
        referralInput = (EditText) findViewById(R.id.reffaralcode);
        registerButton = (Button) findViewById(R.id.regbutton);
        termsCheckBox = (CheckBox) findViewById(R.id.check);
        termsText = (TextView) findViewById(R.id.checkper);

        // The terms label is built from three white spans, each appended after the previous one.
        Spannable spannable = new SpannableString("I accept the");
        spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsText.setText(spannable);

        Spannable loginSignupText = new SpannableString(" Terms of Use &");
        loginSignupText.setSpan(new ForegroundColorSpan(Color.WHITE), 0, loginSignupText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsText.append(loginSignupText);

        Spannable pp = new SpannableString(" Privacy Policy.");
        pp.setSpan(new ForegroundColorSpan(Color.WHITE), 0, pp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsText.append(pp);

        networkChecker = new NetworkChecker(this);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Inputs are read again on every click, so validation and the request use what is
                // on screen now.
                username = nameInput.getText().toString();
                mobile = mobileInput.getText().toString();
                password = passwordInput.getText().toString();
                referralCode = referralInput.getText().toString();
                confirmPassword = confirmPasswordInput.getText().toString();

                deviceModel = android.os.Build.MODEL;

                // Device id, a new UUID and the stored access token are gathered before
                // validation, so they are refreshed even when the form is then rejected.
                androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                requestId = UUID.randomUUID().toString();
                userToken = prefs.getAccessToken();
                // Plain text for the signature: a static prefix from another class, the mobile
                // number, then a static suffix.
                requestSignature = DrawTmac.appPrefix + mobile + LoadingDialog.dialogTag;

                // The request starts only after validation passes and a network is present; the
                // dialog shown here is dismissed in onPostExecute.
                if (validateForm().equalsIgnoreCase("true")) {
                    if (networkChecker.isNetworkConnected()) {
                        progress.show();
                        new RegisterTask().execute();
                    } else {
                        Toast.makeText(DrawRgac.this, "network is not available", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Runs the POST on a background thread and handles the reply on the main thread; responseBody
     * carries the raw text between the two.
     */
    public class RegisterTask extends AsyncTask<Void, Void, Void> {

        String responseBody = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Map<String, String> postParams = new HashMap<>();

            // signed hash padded with random characters taken from the request id
            String signature = randomString(requestId, 1) + AppPrefs.md5(requestSignature) + randomString(requestId, 2);

            // Names and values are parallel lists: the value at index i is sent under the name at
            // index i, so each pair of adds must stay together and in order.
            List<String> names = new ArrayList<>();
            List<String> values = new ArrayList<>();

            names.add(ApiEndpoints.txtNameKey);
            values.add(username);
            names.add(ApiEndpoints.txtNumberKey);
            values.add(mobile);
            names.add(ApiEndpoints.txtPassKey);
            values.add(password);
            names.add(ApiEndpoints.modelNoKey);
            values.add(deviceModel);
            names.add(ApiEndpoints.refNumberFromKey);
            values.add(referralCode);
            // The padded signature goes under ApiEndpoints.mobileKey, while the number itself is
            // sent under txtNumberKey above.
            names.add(ApiEndpoints.mobileKey);
            values.add(signature);
            names.add(ApiEndpoints.uniqueKey);
            values.add(userToken);
            names.add(ApiEndpoints.androidIdKey);
            values.add(androidId);

            // Posts to the base URL plus the registration path, with extra arguments from the
            // random text generator and the stored picture; the body is kept for onPostExecute.
            responseBody = httpClient.post(baseUrl + ApiEndpoints.registrationEndpoint, names, values, randomTextGenerator.generate(context), prefs.getPicture());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The dialog is dismissed before parsing, so it closes even when the reply can't be
            // read.
            progress.dismiss();

            // The mapper skips unknown JSON fields and turns unknown enum values into null, so
            // extra fields from the server don't make parsing fail.
            ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false).
                    enable(
                            DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL);

            // A failed request or parse is logged and told, and no earlier reply is used below.
            try {
                registerResponse = mapper.readValue(responseBody, Rgbtwn.class);
            } catch (Exception e2) {
                e2.printStackTrace();
                registerResponse = null;
                Toast.makeText(DrawRgac.this, "Something wrong", Toast.LENGTH_LONG).show();
            }
            // Any exception in this block, such as a null success field, is told to the user.
            // The form stays as it is.
            try {
                if (registerResponse != null) {
                    // Success is the text "true" in any case; any other value shows the server
                    // message and keeps the form open.
                    if (registerResponse.getSuccess().equalsIgnoreCase("true")) {

                        Toast.makeText(DrawRgac.this, "" + registerResponse.getMessage(), Toast.LENGTH_LONG).show();
                        // Closing the activity returns to the screen that started it.
                        finish();

                    } else {
                        Toast.makeText(DrawRgac.this, "" + registerResponse.getMessage(), Toast.LENGTH_LONG).show();

                    }
                }
            } catch (Exception e) {
                Toast.makeText(DrawRgac.this, "Something wrong", Toast.LENGTH_LONG).show();
            }
        }
    }
}
