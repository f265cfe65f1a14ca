/*
 * Shows the user's notifications. onCreateView sets the activity title and adds banner ads when
 * they are configured. If the network is up, it shows the loading dialog and starts
 * FetchNotificationsTask. The task posts the user id and a signature off the main thread, then
 * parses the reply into Ntbtwn, copies each item into a Model and gives the list to NotifyAdapter.
 * userId, signedKey, prefs and api are fields shared with the task, so they must be set before
 * execute is called.
 */
package fa.cemak.eup;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import fa.cemak.eup.FaceMode.Model;
import fa.cemak.eup.FaceMode.Ntbtwn;
import fa.cemak.eup.adapter.NotifyAdapter;
import fa.cemak.eup.net.ApiClient;
import fa.cemak.eup.net.ApiEndpoints;
import fa.cemak.eup.net.AppPrefs;
import fa.cemak.eup.net.LoadingDialog;
import fa.cemak.eup.net.NetworkChecker;
import fa.cemak.eup.net.RandomTextGenerator;

import java.util.ArrayList;

public class NotifyFragment extends Fragment {

    Context context;
    RandomTextGenerator randomTextGenerator;
    private AppPrefs prefs;
    private RecyclerView listview;
    LoadingDialog progress;
    ApiClient api;
    private NetworkChecker network;
    private LinearLayout top,bottom;
    private AdView topad,bottomad;

    private String baseUrl,userId,userKey,signedKey;
    Ntbtwn response;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view
        // itself; the title call that follows casts the host to Main2Activity, so any other host
        // throws ClassCastException.
        View view   = inflater.inflate(R.layout.notifyact, container, false);

        //initialize ui comp.
        context = getActivity();
        ((Main2Activity) context).setActionTitle("Notiifcations");
        randomTextGenerator = new RandomTextGenerator();
        top = (LinearLayout)view.findViewById(R.id.notup);
        bottom=(LinearLayout)view.findViewById(R.id.notdown);
        listview =(RecyclerView)view.findViewById(R.id.listviews);

        progress = new LoadingDialog(getActivity());
        network = new NetworkChecker(getActivity());
        prefs = new AppPrefs(getActivity());

        baseUrl = prefs.getBaseUrl();
        api = new ApiClient(getActivity());


        if (network.isNetworkConnected()) {
            // A banner is added only when an ad unit id is stored and the matching flag is "0";
            // for example, top "0" with bottom "1" gives a top banner only, and both banners use
            // the same unit id.
            if(!prefs.getAdsCode().equalsIgnoreCase("") && prefs.getTop().equalsIgnoreCase("0")){
                topad=new AdView(getActivity());
                topad.setAdSize(AdSize.BANNER);
                topad.setAdUnitId(prefs.getAdsCode());
                top.addView(topad);
                AdRequest adRequest = new AdRequest.Builder().build();
                topad.loadAd(adRequest);
            }
            if(!prefs.getAdsCode().equalsIgnoreCase("") && prefs.getBottom().equalsIgnoreCase("0")){
                bottomad=new AdView(getActivity());
                bottomad.setAdSize(AdSize.BANNER);
                bottomad.setAdUnitId(prefs.getAdsCode());
                bottom.addView(bottomad);
                AdRequest adRequest = new AdRequest.Builder().build();
                bottomad.loadAd(adRequest);
            }
        }

        // The signature input is the user id with the stored suffix appended, for example "42" and
        // "ab" give "42ab"; the task hashes it with md5 before sending.
        userId = prefs.getUserId();
        userKey = prefs.getKeySuffix();
        signedKey = userId + userKey;

        // call to fetch notification..


        if (network.isNetworkConnected()) {

            // Shown here and dismissed only in onPostExecute, so every started task must reach
            // that method for the dialog to clear.
            progress.show();
            new FetchNotificationsTask().execute();


        } else {
            Toast.makeText(getActivity(), "network is not available", Toast.LENGTH_LONG).show();
        }


        return view;
    }

    //on line fetching notiofication

    public class FetchNotificationsTask extends AsyncTask<Void, Void, Void> {

        String responseBody;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            String signature = AppPrefs.md5(signedKey);

            //populate paramaters to send
            ArrayList<String> mainKeysList = new ArrayList<>();
            // The two lists are paired by index: the key at i in mainKeysList goes with the value
            // at i in subKeysList, so adds must stay in step.
            ArrayList<String> subKeysList = new ArrayList<>();


            mainKeysList.add(ApiEndpoints.userIdKey);
            subKeysList.add(userId);

            mainKeysList.add(prefs.getKeyName());
            subKeysList.add(signature);

            responseBody = api.post(
                    baseUrl + ApiEndpoints.notificationEndpoint, mainKeysList, subKeysList,
                    randomTextGenerator.generate(context), prefs.getPicture());

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Dismissed before parsing, so the dialog closes even when the reply is empty or
            // malformed.
            progress.dismiss();
            ObjectMapper objectMapper = new ObjectMapper()
                    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL);


            try {
                // A null or malformed body throws and is only logged; response then keeps whatever
                // it held before, which is null on the first fetch.
                response = objectMapper.readValue(responseBody, Ntbtwn.class);
            } catch (Exception e) {
                e.printStackTrace();
            }




            ArrayList<Model> models=new ArrayList<>();

            // Success is matched ignoring case, so "true" and "True" both pass; each notification
            // item becomes one Model in reply order, so three items give three rows.
            if (response != null && response.getSuccess().equalsIgnoreCase("true")) {
                for (int i = 0; i < response.getDataonotify().size(); i++) {
                   Model model=new Model();

                   model.setDate(response.getDataonotify().get(i).getDatetime());
                   model.setNotify(response.getDataonotify().get(i).getNotification());
                   models.add(model);


                }
            }
            if (models!=null) {
                try {
                    // A new layout manager and adapter are set on every run, even for an empty
                    // list, which leaves the RecyclerView showing no rows.
                    LinearLayoutManager mLayoutManager=new LinearLayoutManager(getActivity());
                    listview.setLayoutManager(mLayoutManager);
                    NotifyAdapter adapter = new NotifyAdapter(getActivity(), models);
                    listview.setAdapter(adapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

}
