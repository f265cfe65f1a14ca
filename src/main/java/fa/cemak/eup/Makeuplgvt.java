/*
 * Runs the sign-in screen. It reads the mobile number and password, checks them, and posts them
 * with a signed request to the login endpoint from a background task. The click handler fills the
 * shared fields (mobileNumber, password, requestId, requestSignature, deviceFingerprint) before it
 * starts LoginTask, and doInBackground reads them later, so they must be set first. When the
 * reply's success flag is "true", onPostExecute saves the user's details and an encrypted token in
 * AppPrefs and opens Main2Activity in a fresh task; otherwise it shows the server message or a
 * generic error.
 */
package fa.cemak.eup;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import fa.cemak.eup.FaceMode.Logobj;
import fa.cemak.eup.net.AesCipher;
import fa.cemak.eup.net.ApiClient;
import fa.cemak.eup.net.ApiEndpoints;
import fa.cemak.eup.net.AppPrefs;
import fa.cemak.eup.net.LoadingDialog;
import fa.cemak.eup.net.NetworkChecker;
import fa.cemak.eup.net.RandomTextGenerator;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.UUID;

public class Makeuplgvt extends AppCompatActivity {
    private EditText mobileField,
            passwordField;
    Context context;

    private Button signInButton;
    private TextView createAccountText;
    LoadingDialog progressHelper;
    private AppPrefs preferences;

    /**
     * Per-attempt request state: each tap on sign-in overwrites these, and LoginTask reads them
     * later from its background thread.
     */
    private String baseUrl, mobileNumber = "", encryptedToken, password = "", deviceModel = "",
            androidId = "", requestSignature, requestId;
    private String randomPrefix;
    private String randomSuffix;
    private String deviceFingerprint;
    RandomTextGenerator randomTextGenerator;
    ApiClient httpClient;

    /**
     * The last parsed login reply; onPostExecute sets it back to null when a parse fails, so a
     * stale reply is never acted on.
     */
    Logobj loginResponse;

    /**
     * Builds a string of the given length, drawing each character on its own and with repetition
     * from the given text using SecureRandom. For "ab12" and length 2, each position is one of
     * those four characters, so "1a" or "bb" can come out. The text must not be empty, or
     * nextInt(0) throws IllegalArgumentException. Callers pass the 36-character UUID string.
     */
    public String randomString(String requestId, int length) {// picks random characters of the given string
        SecureRandom random = new SecureRandom();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < length; ++i) {
            stringBuilder.append(requestId.charAt(random.nextInt(requestId.length())));
        }
        return stringBuilder.toString();
    }

    private NetworkChecker networkChecker;

    /**
     * Returns the text "true" or "false" rather than a boolean, and callers compare it with
     * equalsIgnoreCase. Only the first failing field gets an error. The mobile number must be
     * exactly 10 characters, so 9 or 11 fails, and the password is checked for at least 6
     * characters only once the number passes. It reads the values the click handler last copied
     * from the inputs, so it must run after them.
     */
    public String validateInput() {// data validation
        String  valid = "false";
        if (mobileNumber.isEmpty() || mobileNumber.length() < 10 || mobileNumber.length() > 10) {
            mobileField.setError("enter valid mobile number!");
        } else if (password.isEmpty() || password.length() < 6) {
            passwordField.setError("password must have 6 character long!");
        } else {
            valid = "true";
        }
        return valid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_login);
        context = this;
        networkChecker = new NetworkChecker(context);
        preferences = new AppPrefs(context);
        httpClient = new ApiClient(this);
        createAccountText = (TextView) findViewById(R.id.createaccount);
        mobileField = (EditText) findViewById(R.id.login_mobilenumber);
        passwordField = (EditText) findViewById(R.id.login_password);
        signInButton = (Button) findViewById(R.id.signin);
        progressHelper = new LoadingDialog(this);
        // The base URL is read once here, so a later change in AppPrefs is not used until this
        // screen is created again.
        baseUrl = preferences.getBaseUrl();
        randomTextGenerator = new RandomTextGenerator();
        createAccountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Makeuplgvt.this, DrawRgac.class);
                startActivity(intent);
            }
        });//createAccount

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobileNumber = mobileField.getText().toString();
                password = passwordField.getText().toString();
                deviceModel = Build.MODEL;
                androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                // A fresh UUID on each tap is the character pool for the random prefix, suffix and
                // temporary token, so each attempt draws from different characters.
                requestId = UUID.randomUUID().toString();
                deviceFingerprint = preferences.getDeviceFingerprint();
                // The mobile number sits between AppPrefs.fceTag and MoreMakeupac.loginPath,
                // so changing loginPath changes this signature.
                requestSignature = AppPrefs.fceTag + mobileNumber + MoreMakeupac.loginPath;//add loginpath with user mobilenumber
                // Validation runs before the network check, so a bad field shows its error even
                // when offline. The loading dialog shown here is dismissed in onPostExecute.
                if (validateInput().equalsIgnoreCase("true")) {
                    if (networkChecker.isNetworkConnected()) {
                        progressHelper.show();
                        new LoginTask().execute();
                    } else {
                        Toast.makeText(Makeuplgvt.this, "network is not available", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
    }


    /**
     * Runs the login POST off the main thread and handles the reply on it. The raw reply is kept
     * in response; if post yields null, onPostExecute only dismisses the dialog.
     */
    public class LoginTask extends AsyncTask<Void, Void, Void> {
        String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // One character goes at the end and two at the start, so the signature is always 3
            // characters longer than the hash.
            randomSuffix = randomString(requestId, 1);
            randomPrefix = randomString(requestId, 2);
            // hashed request signature wrapped in random characters taken from the request id
            String signature = randomPrefix + AppPrefs.md5(requestSignature) + randomSuffix;
            ArrayList<String> variableNames = new ArrayList<>();
            ArrayList<String> variableValues = new ArrayList<>();

            variableNames.add(ApiEndpoints.userContactKey);
            variableValues.add(mobileNumber);

            variableNames.add(ApiEndpoints.userPasswordKey);
            variableValues.add(password);

            variableNames.add(ApiEndpoints.modelNoKey);
            variableValues.add(signature);

            variableNames.add(ApiEndpoints.mobileKey);
            variableValues.add(deviceFingerprint);

            variableNames.add(ApiEndpoints.imeiKey);
            variableValues.add("temp");

            // The last two arguments are a value from RandomTextGenerator for this context and the
            // picture value stored in AppPrefs. The call runs on the background thread, so it may
            // block.
            response = httpClient.post(baseUrl + ApiEndpoints.loginEndpoint, variableNames, variableValues, randomTextGenerator.generate(context),preferences.getPicture());
            // variable names are paired one to one with their values
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressHelper.dismiss();
            if (response != null) {
                // Unknown JSON fields are ignored and unrecognised enum values become null, so
                // extra server fields do not make the parse fail.
                ObjectMapper objectMapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                        .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL);
                try {
                    // A failed parse is told, and no earlier reply is used below.
                    loginResponse = objectMapper.readValue(response, Logobj.class);
                } catch (IOException e) {
                    e.printStackTrace();
                    loginResponse = null;
                    Toast.makeText(Makeuplgvt.this, "Something wrong", Toast.LENGTH_LONG).show();
                }
                try {
                    if (loginResponse != null) {
                        // A null success value throws here, and the outer catch tells the user.
                        if (loginResponse.getSuccess().equalsIgnoreCase("true")) {
                            // store a random temporary token
                            preferences.setTempToken(randomString(requestId, 6));
                            // The temporary token above is six characters drawn from this
                            // attempt's UUID.
                            preferences.setUserId(loginResponse.getUserId());
                            // The session token read from AppPrefs is encrypted with
                            // AesCipher.encrypt, which takes the stored picture value as its
                            // second argument. The result is kept both in encryptedToken and in
                            // AppPrefs.
                            encryptedToken = AesCipher.encrypt(preferences.getSessionToken(), preferences.getPicture());//for token encryption

                            preferences.setEncryptedToken(encryptedToken);

                            preferences.setName(loginResponse.getName());
                            preferences.setReferralCode(loginResponse.getRef_code());
                            preferences.setContactNumber(mobileNumber);
                            // The login flag is set only after the user fields, and
                            // SplashScreenActivity reads it to send later launches straight to
                            // Main2Activity.
                            preferences.setLogin(true);

                            Intent intent = new Intent(Makeuplgvt.this, Main2Activity.class);
                            // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the
                            // main screen does not return to sign-in.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();

                        }
                        else {
                            //error in response
                            Toast.makeText(Makeuplgvt.this, "" + loginResponse.getMessage(), Toast.LENGTH_LONG).show();                        }
                    }
                }catch (Exception e){
                    // Catches any failure in the success branch, such as a null success value or a
                    // failing getter or cipher call, and shows a generic message.
                    Toast.makeText(Makeuplgvt.this, "Something wrong", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
