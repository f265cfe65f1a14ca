/*
 * Shows the user's payment history in a list and may add up to two banner ads. onCreate starts
 * HistoryTask when a network is present. The task posts the user id and an MD5 of the id plus a
 * stored suffix, then parses the reply on the main thread into Model rows. The adapter is set
 * after every completed task, whether parsing worked or not. Each banner is added only when a
 * network is present, an ad code is stored and its own preference is "0".
 */
package fa.cemak.eup;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import fa.cemak.eup.FaceMode.Hstbtwn;
import fa.cemak.eup.FaceMode.Model;
import fa.cemak.eup.adapter.HistoryAdapter;
import fa.cemak.eup.net.ApiClient;
import fa.cemak.eup.net.ApiEndpoints;
import fa.cemak.eup.net.AppPrefs;
import fa.cemak.eup.net.NetworkChecker;
import fa.cemak.eup.net.RandomTextGenerator;

import java.util.ArrayList;
import java.util.List;

public class DrawRhac extends AppCompatActivity {

    RecyclerView historyList;

    ApiClient httpClient;
    NetworkChecker networkChecker;
    Hstbtwn historyResponse;
    RandomTextGenerator randomTextGenerator;
    Context context;

    AppPrefs prefs;
    /**
     * Rows for the adapter, filled only on a success reply; it is never cleared here, so each
     * completed task appends to it.
     */
    ArrayList<Model> paymentModels = new ArrayList<>();
    /**
     * signedKey is the user id followed by the stored key suffix; its MD5 is the value sent under
     * the stored key name.
     */
    String userId, signedKey, baseUrl;

    LinearLayout adsContainer, uploadsAdContainer;
    AdView topAdView;
    AdView bottomAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailact);

        context = this;
        historyList = (RecyclerView) findViewById(R.id.rechis);
        uploadsAdContainer = (LinearLayout) findViewById(R.id.historyupads);
        adsContainer = (LinearLayout) findViewById(R.id.historyads);
        randomTextGenerator = new RandomTextGenerator();
        httpClient = new ApiClient(this);
        networkChecker = new NetworkChecker(this);
        prefs = new AppPrefs(this);
        baseUrl = prefs.getBaseUrl();
        userId = prefs.getUserId();
        signedKey = userId + prefs.getKeySuffix();

        // History is fetched once per creation; with no network only a toast appears and the list
        // never gets an adapter.
        if (networkChecker.isNetworkConnected()) {
            new HistoryTask().execute();
        } else {
            Toast.makeText(this, "network is not available", Toast.LENGTH_LONG).show();
        }
        // Ads need both a network and a non-empty ad code; each banner is then added only when its
        // own preference is the text "0".
        if (networkChecker.isNetworkConnected() && !prefs.getAdsCode().equalsIgnoreCase("")) {

            if (prefs.getTop().equalsIgnoreCase("0")) {

                topAdView = new com.google.android.gms.ads.AdView(this);
                // Both banners use the stored ad unit id, the standard banner size and a default
                // request.
                topAdView.setAdSize(AdSize.BANNER);
                topAdView.setAdUnitId(prefs.getAdsCode());

                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();
                topAdView.loadAd(adRequest);

                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                adsContainer.addView(topAdView, params1);

            }
            if (prefs.getBottom().equalsIgnoreCase("0")) {

                bottomAdView = new com.google.android.gms.ads.AdView(this);
                bottomAdView.setAdSize(AdSize.BANNER);
                bottomAdView.setAdUnitId(prefs.getAdsCode());

                AdRequest.Builder builder2 = new AdRequest.Builder();
                AdRequest adRequest2 = builder2.build();
                bottomAdView.loadAd(adRequest2);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The bottom banner goes into the historyupads container and the top one into
                // historyads.
                uploadsAdContainer.addView(bottomAdView, params);

            }
        }
    }

    /**
     * Posts the user id and hash in the background, then turns the reply into rows and attaches
     * the adapter on the main thread.
     */
    public class HistoryTask extends AsyncTask<Void, Void, Void> {

        String responseBody;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // tags holds the parameter names and names holds their values, paired by index.
            List<String> tags = new ArrayList<>();
            List<String> names = new ArrayList<>();

            // The hash of id plus suffix is computed again on the background thread for each run.
            String deviceToken = prefs.md5(signedKey);

            tags.add(ApiEndpoints.userIdKey);
            names.add(userId);

            // The name of the hash parameter comes from preferences, not from ApiEndpoints.
            tags.add(prefs.getKeyName());
            names.add(deviceToken);

            responseBody = httpClient.post(baseUrl + ApiEndpoints.rechargeHistoryEndpoint, tags, names, randomTextGenerator.generate(context), prefs.getPicture());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Same lenient mapper settings as the registration screen: unknown fields are skipped.
            ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false).
                    enable(
                            DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL);

            try {
                // A failed request or parse is only logged. The empty list is still shown below.
                historyResponse = mapper.readValue(responseBody, Hstbtwn.class);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // An exception in this block, for example from a null payment list, is told to the
            // user. Rows added before it stay in the list.
            try {
                if (historyResponse != null) {
                    // Only the text "true", in any case, counts as success; any other value shows
                    // the server's msg field.
                    if (historyResponse.getSuccess().equalsIgnoreCase("true")) {

                        // Each payment entry is copied field by field into a new Model for the
                        // adapter, and the list getter is called again for every field.
                        for (int i = 0; i < historyResponse.getDatapayment().size(); i++) {
                            Model model = new Model();

                            model.setMethod(historyResponse.getDatapayment().get(i).getMethod());
                            model.setContact(historyResponse.getDatapayment().get(i).getContact());
                            model.setAmount(historyResponse.getDatapayment().get(i).getAmount());
                            model.setDate(historyResponse.getDatapayment().get(i).getDate());
                            model.setStatus(historyResponse.getDatapayment().get(i).getStatus());

                            paymentModels.add(model);
                        }
                    } else {
                        Toast.makeText(DrawRhac.this, "" + historyResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                Toast.makeText(DrawRhac.this, "Something wrong", Toast.LENGTH_SHORT).show();
            }
            // Runs after both try blocks, so a new adapter is set even when parsing failed,
            // showing whatever rows were collected.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(DrawRhac.this);
            historyList.setLayoutManager(mLayoutManager);
            HistoryAdapter historyAdapter = new HistoryAdapter(DrawRhac.this, paymentModels);
            historyList.setAdapter(historyAdapter);
        }
    }
}
