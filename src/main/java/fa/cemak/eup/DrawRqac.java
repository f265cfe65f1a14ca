/*
 * Shows the current balance and lets the user submit a recharge request for an entered amount.
 * onCreate fetches the balance with BalanceTask when a network is present. It also attaches a
 * submit handler that starts RechargeTask for any non-empty amount. Both tasks sign their request
 * with an MD5 of the user id plus a stored suffix, written to the shared signature field. A
 * success reply to a recharge starts a new BalanceTask, so the shown balance is refreshed.
 */
package fa.cemak.eup;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import fa.cemak.eup.FaceMode.Earn1btwn;
import fa.cemak.eup.FaceMode.Rqbtwn;
import fa.cemak.eup.net.ApiClient;
import fa.cemak.eup.net.ApiEndpoints;
import fa.cemak.eup.net.AppPrefs;
import fa.cemak.eup.net.NetworkChecker;
import fa.cemak.eup.net.RandomTextGenerator;

import java.util.ArrayList;
import java.util.List;

public class DrawRqac extends AppCompatActivity {

    TextView balanceText;
    EditText amountInput;
    TextView submitButton;
    LinearLayout topAdContainer, bottomAdContainer;

    NetworkChecker networkChecker;
    ApiClient httpClient;
    AppPrefs prefs;
    RandomTextGenerator randomTextGenerator;
    Context context;

    String userId, accessToken, baseUrl;
    public static String keyPrefix = "mkfa";
    /**
     * signature is rewritten by whichever task runs last; amount is set on click and read by
     * RechargeTask.
     */
    String signature, amount, signedKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pyact);

        context = this;
        randomTextGenerator = new RandomTextGenerator();
        networkChecker = new NetworkChecker(this);
        prefs = new AppPrefs(this);
        httpClient = new ApiClient(this);

        baseUrl = prefs.getBaseUrl();
        topAdContainer = (LinearLayout) findViewById(R.id.requpads);
        bottomAdContainer = (LinearLayout) findViewById(R.id.reqbottomads);

        balanceText = (TextView) findViewById(R.id.totalamnt);
        amountInput = (EditText) findViewById(R.id.reqrecharge);
        submitButton = (TextView) findViewById(R.id.reqsubmit);

        userId = prefs.getUserId();
        // User id, suffix and access token are read once in onCreate, and both tasks use these
        // cached values.
        signedKey = userId + prefs.getKeySuffix();
        accessToken = prefs.getAccessToken();

        if (networkChecker.isNetworkConnected()) {
            new BalanceTask().execute();
        } else {
            Toast.makeText(this, "network is not available", Toast.LENGTH_LONG).show();
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount = amountInput.getText().toString();
                // Only an empty box is rejected; any other text is sent unchanged as the amount.
                if (amount.isEmpty()) {
                    Toast.makeText(DrawRqac.this, "Enter Valid Amount", Toast.LENGTH_LONG).show();
                } else {
                    if (networkChecker.isNetworkConnected()) {
                        new RechargeTask().execute();
                    } else {
                        Toast.makeText(DrawRqac.this, "network is not available", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Banners are added only with a network and a non-empty ad code, one per preference that
        // equals "0".
        if (networkChecker.isNetworkConnected() && !prefs.getAdsCode().equalsIgnoreCase("")) {

            if (prefs.getBottom().equalsIgnoreCase("0")) {

                 AdView topAdView = new com.google.android.gms.ads.AdView(this);
                topAdView.setAdSize(AdSize.BANNER);
                topAdView.setAdUnitId(prefs.getAdsCode());

                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();
                topAdView.loadAd(adRequest);

                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                topAdContainer.addView(topAdView, params1);

            }
            if (prefs.getTop().equalsIgnoreCase("0")) {

                 AdView bottomAdView = new com.google.android.gms.ads.AdView(this);
                bottomAdView.setAdSize(AdSize.BANNER);
                bottomAdView.setAdUnitId(prefs.getAdsCode());

                AdRequest.Builder builder2 = new AdRequest.Builder();
                AdRequest adRequest2 = builder2.build();
                bottomAdView.loadAd(adRequest2);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                bottomAdContainer.addView(bottomAdView, params);

            }
        }
    }

    /**
     * Fetches the balance and writes it into balanceText; when the request or parsing fails, the
     * previous text stays.
     */
    public class BalanceTask extends AsyncTask<Void, Void, Void> {

        String responseBody = "";
        Rqbtwn balanceResponse;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            List<String> tags = new ArrayList<>();
            List<String> names = new ArrayList<>();

            // The signature is stored in the activity field, not in a local variable, so it is
            // shared with RechargeTask.
            signature = prefs.md5(signedKey);

            tags.add(ApiEndpoints.userIdKey);
            names.add(userId);

            tags.add(prefs.getKeyName());
            names.add(signature);

            responseBody = httpClient.post(baseUrl + ApiEndpoints.earningCountEndpoint, tags, names, randomTextGenerator.generate(context), prefs.getPicture());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // This mapper has default settings, so an unknown field in the reply makes parsing
            // fail and the balance text stays as it was.
            ObjectMapper mapper = new ObjectMapper();
            try {
                balanceResponse = mapper.readValue(responseBody, Rqbtwn.class);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                if (balanceResponse != null) {
                    if (balanceResponse.getSuccess().equalsIgnoreCase("true")) {

                        // Shows the balance exactly as the reply gives it, with no formatting.
                        balanceText.setText(balanceResponse.getCurrent_balance());
                    } else {
                        Toast.makeText(DrawRqac.this, "" + balanceResponse.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends the recharge request in the background and, on a success reply, starts a balance
     * refresh.
     */
    public class RechargeTask extends AsyncTask<Void, Void, Void> {

        String responseBody;
        Earn1btwn rechargeResponse;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            List<String> tags = new ArrayList<>();
            List<String> names = new ArrayList<>();

            signature = prefs.md5(signedKey);

            tags.add(ApiEndpoints.userIdKey);
            names.add(userId);

            // The method is always sent as "1", and the stored access token goes under the contact
            // key.
            tags.add(ApiEndpoints.methodKey);
            names.add("1");

            tags.add(ApiEndpoints.contactKey);
            names.add(accessToken);

            tags.add(ApiEndpoints.amountKey);
            names.add(amount);

            // The hash parameter comes last, as in the balance request.
            tags.add(prefs.getKeyName());
            names.add(signature);

            responseBody = httpClient.post(baseUrl + ApiEndpoints.rechargeRequestEndpoint, tags, names, randomTextGenerator.generate(context), prefs.getPicture());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false).
                    enable(
                            DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL);

            try {
                rechargeResponse = mapper.readValue(responseBody, Earn1btwn.class);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                if (rechargeResponse != null) {
                    if (rechargeResponse.getSuccess().equalsIgnoreCase("true")) {

                        Toast.makeText(DrawRqac.this, "" + rechargeResponse.getMessage(), Toast.LENGTH_LONG).show();
                        // The balance refresh starts on success, without a second network check.
                        new BalanceTask().execute();
                        amountInput.setText("");
                    } else {
                        Toast.makeText(DrawRqac.this, "" + rechargeResponse.getMessage(), Toast.LENGTH_LONG).show();
                        // The amount box is cleared on both success and failure replies, but not
                        // when the reply can't be parsed.
                        amountInput.setText("");
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
