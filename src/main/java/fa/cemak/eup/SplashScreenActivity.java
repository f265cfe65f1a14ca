/*
 * Runs the launch screen. It stores three values from native methods in AppPrefs, saves encrypted
 * identifiers and asks for phone-state permission. Once that is held, it records the device and
 * subscriber ids and posts the md5 of an app name to the ads-account endpoint. SplashTask saves
 * the returned settings and ad codes. After splashDelayMs it routes to Main2Activity or Makeuplgvt
 * when the server version matches the installed versionName, and otherwise offers an update
 * dialog. The request starts only from collectDeviceInfo, so on Lollipop and later nothing is sent
 * without the permission.
 */
package fa.cemak.eup;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.WindowManager;
import android.widget.Toast;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import fa.cemak.eup.FaceMode.Spbtwn;
import fa.cemak.eup.net.AesCipher;
import fa.cemak.eup.net.ApiClient;
import fa.cemak.eup.net.ApiEndpoints;
import fa.cemak.eup.net.AppPrefs;
import fa.cemak.eup.net.LoadingDialog;
import fa.cemak.eup.net.NetworkChecker;
import fa.cemak.eup.net.RandomTextGenerator;
import fa.cemak.eup.net.SecretKeys;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class SplashScreenActivity extends AppCompatActivity {


    /**
     * Set by decodeStoredValue. Being static, it outlives the activity instance.
     */
    static String decodedValue;
    String deviceId,appName;

    /**
     * Static so the static decodeStoredValue can reach it. Each onCreate replaces it, so
     * decodeStoredValue must not run before onCreate has set it.
     */
    static AppPrefs preferences;

    NetworkChecker networkChecker;
    Context context;
    RandomTextGenerator randomTextGenerator ;
    ApiClient formPoster;
    Spbtwn settings;
    LoadingDialog progressHelper;

    /**
     * Wait in milliseconds between the reply and routing. The loading dialog stays on screen until
     * then.
     */
    private static int splashDelayMs = 1000;

    /**
     * Public static copies of the native values, filled in onCreate. They hold empty strings until
     * then.
     */
    public static String drawImageUrl = "";
    public static String pictureUrl = "";
    public static String drawPicture = "";
    AesCipher encryptor;




    /**
     * Loads the native library when the class is initialised, before the native methods below can
     * be called. If loading fails, UnsatisfiedLinkError is thrown when the class is first used.
     */
    static
    {
        System.loadLibrary("ndktest");
    }

    /**
     * Implemented in the loaded native library. onCreate stores their results in the fields above
     * and in AppPrefs.
     */
    public native String Getdrwpic();
    public native String drwaimageu();
    public native String pictureskk();


    /**
     * On Lollipop and later, when phone-state is not yet granted, it asks for phone-state and
     * storage permission with code 1001, and the flow resumes in onRequestPermissionsResult. When
     * permission is already granted, or on older versions, it goes straight to collectDeviceInfo.
     * An exception there is only logged, and no request is sent.
     */
    public void requestPhonePermission(){
        int phonePermissionGranted = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (phonePermissionGranted != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1001);
            } else {
                try {
                    collectDeviceInfo();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }  else {
            try {

                collectDeviceInfo();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Needs encryptor, which onCreate creates. The encrypted value is kept in the deviceId field
     * as well as in AppPrefs.
     */
    public void saveEncryptedDeviceId(){
        // Runs in onCreate with whatever subscriber id an earlier run stored, and again in
        // collectDeviceInfo once the current id is stored.
        deviceId = encryptor.encrypt(preferences.getSubscriberId());
        preferences.setEncryptedSubscriberId(deviceId);
    }

    /**
     * Reads the device id and the subscriber id through TelephonyManager and stores both. When the
     * subscriber id is null, the device id is used as the subscriber id, so device id D is stored
     * as both. On Lollipop and later it returns early without the phone-state permission, storing
     * nothing and sending no request. The two branches differ only in that check. It then saves
     * the encrypted id again and starts SplashTask when online.
     */
    public void collectDeviceInfo(){
        String deviceId = "";
        String subscrId = "";
        TelephonyManager tManager = (TelephonyManager)this
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int phonePermissionGranted = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE);
            if(phonePermissionGranted != PackageManager.PERMISSION_GRANTED)
            {
                return;
            }
            deviceId =  tManager.getDeviceId();
            subscrId =  tManager.getSubscriberId();

            // The "" + concatenation turns a null id into the text "null" instead of storing null.
            preferences.setImDevice(""+deviceId);
            if(subscrId==null) {
                preferences.setSubscriberId(""+deviceId);
            } else {
                preferences.setSubscriberId(""+subscrId);
            }
        }
        else {

            deviceId = tManager.getDeviceId();
            subscrId = tManager.getSubscriberId();
            preferences.setImDevice("" + deviceId);
            if (subscrId == null) {
                preferences.setSubscriberId("" + deviceId);
            } else {
                preferences.setSubscriberId("" + subscrId);
            }
        }
        // Must come after the stores above, so the encrypted value reflects the id just saved.
        saveEncryptedDeviceId();
        if(networkChecker.isNetworkConnected()){
            progressHelper.show();
            // When offline, only a toast is shown and the splash stays, because routing happens
            // only in SplashTask.
            new SplashTask().execute();
        } else {
            Toast.makeText(this,"network is not available",Toast.LENGTH_LONG).show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        context = this;

        preferences = new AppPrefs(this);
        networkChecker = new NetworkChecker(context);
        progressHelper = new LoadingDialog(context);
        formPoster = new ApiClient(context);
        encryptor = new AesCipher(context);
        randomTextGenerator = new RandomTextGenerator();

        // Built from two string resources plus a constant from SecretKeys. SplashTask sends its
        // md5.
        appName = getResources().getString(R.string.az)+
                getResources().getString(R.string.nz)+ SecretKeys.numberValue;
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // The native values are stored before anything reads them. getPicture() is later passed to
        // every post and to AesCipher.encrypt in Makeuplgvt.
        drawImageUrl = drwaimageu();
        pictureUrl = pictureskk();
        drawPicture = Getdrwpic();
        preferences.setDrawPicture(drawPicture);
        preferences.setDrawImageUrl(drawImageUrl);
        preferences.setPicture(pictureUrl);
        // Any exception in these steps is caught and ignored, so a missing stored value or a
        // failed encryption leaves the later keys unset, and the flow still reaches the permission
        // request.
        try {
            decodeStoredValue();
            saveEncryptedDeviceId();
            final String encryptedB = encryptor.encrypt(SecretKeys.encodedValue);
            preferences.setPrimaryKey(encryptedB);
            final String encryptedVt = encryptor.encrypt(AesCipher.encodedValue);
            preferences.setSecondaryKey(encryptedVt);

        }catch (Exception e){

        }

        // Called last, so preferences, networkChecker, progressHelper and encryptor all exist
        // before collectDeviceInfo can run from here.
        requestPhonePermission();



    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1001 is handled, the code used by requestPhonePermission and by the repeat
        // request below.
        switch (requestCode) {
            case 1001:
                // A denial asks again with the same code while the system can still show the
                // request, so the flow continues only once permission is granted. After "never
                // ask again" no request follows and the splash stays.
                int phonePermissionGranted = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (phonePermissionGranted != PackageManager.PERMISSION_GRANTED) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE))
                            ActivityCompat.requestPermissions(this, new String[]{
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, 1001);
                    } else {
                      collectDeviceInfo();
                    }
                }  else {
                    collectDeviceInfo();
                }
                break;

            default:
                break;
        }
    }



    /**
     * Sends one request with the md5 of appName and routes on the result. onPostExecute runs on
     * the main thread, so the preference writes and the Handler created there both use the main
     * looper.
     */
    public class SplashTask extends AsyncTask<Void , Void, Void> {
        String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ArrayList<String> variableNames = new ArrayList<>();
            ArrayList<String> variableValues = new ArrayList<>();

            variableNames.add(ApiEndpoints.PARAM_APP_NAME);
            variableValues.add(AppPrefs.md5(appName));
            // The base URL is read when the request is made, not cached in a field.
            response = formPoster.post(preferences.getBaseUrl() + ApiEndpoints.adsAccountEndpoint, variableNames, variableValues, randomTextGenerator.generate(context),preferences.getPicture());

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);



            ObjectMapper objectMapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL);
            try {
                // A parse failure, including one caused by a null response, is only logged and
                // leaves settings null. After the delay this leads to the "Something wrong" toast.
                settings = objectMapper.readValue(response, Spbtwn.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(settings != null)
            {

                if (settings.getSuccess().equalsIgnoreCase("True")) {
                    // store the received settings
                    preferences.setInactiveAll(settings.getInactive_all());
                    preferences.setTop(settings.getTop());
                    preferences.setBottom(settings.getBottom());
                    preferences.setInr(settings.getInr());

                    preferences.setHideLink(settings.getHide_link());
                    preferences.setHideSubscribeLink(settings.getHide_subscriblink());
                    preferences.setSubscribeLink(settings.getSabscriblink());

                    preferences.setVersion(settings.getVersion());
                    preferences.setViewCount(settings.getView_cnt());
                    preferences.setViewClick(settings.getView_click());
                    preferences.setLink(settings.getLink());
                    preferences.setPrivacy(settings.getPrivacy_policy_link());


                    // Each entry is matched by type, ignoring case, and entries of other types are
                    // skipped. A later entry of the same type overwrites an earlier one, so of two
                    // "banner" entries the second's code is kept.
                    for (int i = 0; i <settings.getDatasp().size() ; i++) {
                        if(settings.getDatasp().get(i).getType().equalsIgnoreCase("interstial")) {
                            preferences.setInterstitialAdsCode(settings.getDatasp().get(i).getAdsCode());
                        }
                        if(settings.getDatasp().get(i).getType().equalsIgnoreCase("banner")) {
                            preferences.setAdsCode(settings.getDatasp().get(i).getAdsCode());
                        }
                    }

                } else {
                    Toast.makeText(SplashScreenActivity.this, "" + settings.getMessage(), Toast.LENGTH_LONG).show();
                }
            }



            // The posted Runnable runs on the main thread after splashDelayMs. It alone dismisses
            // the dialog and opens the next screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressHelper.dismiss();
                        String vcode="";
                    try {
                        // A failed lookup is ignored, and vcode keeps its initial value.
                        vcode = getPackageManager()
                                .getPackageInfo(getPackageName(), 0).versionName;
                    }
                    catch (Exception e){}

                    if (settings!=null) {
                        try {

                            if (settings.getSuccess().equalsIgnoreCase("True")) {
                                // Compared as text, ignoring case. Server "1.2" and installed
                                // "1.2.0" differ, so that case opens the update dialog.
                                if (settings.getVersion().equalsIgnoreCase("" + vcode)) {

                                    // isLogin is set by Makeuplgvt after a successful sign-in.
                                    if (preferences.isLogin()) {
                                        Intent intent = new Intent(SplashScreenActivity.this, Main2Activity.class);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(SplashScreenActivity.this, Makeuplgvt.class);
                                        startActivity(intent);
                                    }

                                    // finish removes the splash, so Back does not return to it.
                                    finish();
                                } else {
                                    // installed version differs from the server version: offer an update
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                    alertDialogBuilder.setTitle("Updated app available!").setMessage("Want to update app?")
                                            .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    String packagexname = getPackageName();
                                                    try {
                                                        // Tries the store app's market: scheme first and
                                                        // falls back to the store's web page when no app
                                                        // handles that scheme.
                                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                                Uri.parse("market://details?id=" + packagexname)));
                                                    } catch (ActivityNotFoundException anfe) {
                                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                                Uri.parse("https://play.google.com/store/apps/details?id=" + packagexname)));
                                                    }

                                                }
                                            }).setNegativeButton("Later", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // "Later" closes the splash without opening any other
                                            // screen.
                                            SplashScreenActivity.this.finish();

                                        }
                                    }).setIcon(android.R.drawable.ic_dialog_alert).show();

                                }
                            }
                        }catch (Exception e){}

                    }
                    else {
                        // Shown when no reply was parsed. The splash then stays open with the
                        // dialog dismissed.
                        Toast.makeText(SplashScreenActivity.this, "Something wrong", Toast.LENGTH_LONG).show();

                    }



                }
            }, splashDelayMs);
        }
    }

    /**
     * Base64-decodes the value from getEncodedValue and keeps it in decodedValue as UTF-8 text.
     * The UnsupportedEncodingException branch cannot run, because every Java platform must support
     * UTF-8.
     */
    public static String decodeStoredValue() {
        byte[] data = Base64.decode(preferences.getEncodedValue(), Base64.DEFAULT);
        try {
            decodedValue = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodedValue;
    }

}
