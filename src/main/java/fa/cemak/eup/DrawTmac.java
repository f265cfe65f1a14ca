/*
 * Shows the signed-in user's team as a scrolling list. onCreate reads the base URL and user id
 * from AppPrefs, and when the network checker reports a connection it shows a loading dialog,
 * starts TeamLoadTask and may add banner ads. TeamLoadTask posts to the team endpoint on a
 * background thread. Then, on the UI thread, it parses the JSON into Tmbtwn, copies each group
 * entry's name and contact into the shared models list and binds that list to the RecyclerView
 * through TeamAdapter. The task reads fields that onCreate fills, so it must start only after they
 * are set, as it does here.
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

import fa.cemak.eup.FaceMode.Model;
import fa.cemak.eup.FaceMode.Tmbtwn;
import fa.cemak.eup.adapter.TeamAdapter;
import fa.cemak.eup.net.ApiClient;
import fa.cemak.eup.net.ApiEndpoints;
import fa.cemak.eup.net.AppPrefs;
import fa.cemak.eup.net.LoadingDialog;
import fa.cemak.eup.net.NetworkChecker;
import fa.cemak.eup.net.RandomTextGenerator;

import java.util.ArrayList;

public class DrawTmac extends AppCompatActivity  {
    RecyclerView teamList;
    AppPrefs prefs;
    NetworkChecker network;
     String baseUrl,userId,appName;
     public static  String appPrefix="fac";
     ApiClient apiClient;
     Context context;
     AdView topAd,bottomAd;
     LinearLayout historyAdLayout,uploadAdLayout;
    /**
     * Filled only by TeamLoadTask.onPostExecute and then handed to TeamAdapter; entries are
     * appended and never cleared.
     */
    ArrayList<Model> models=new ArrayList<>();
    LoadingDialog loadingDialog;
    RandomTextGenerator randomTextGenerator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peopleact);
        context=this;
        randomTextGenerator=new RandomTextGenerator();
        teamList=(RecyclerView)findViewById(R.id.remyteam);
        uploadAdLayout=(LinearLayout)findViewById(R.id.historyupads) ;
        historyAdLayout=(LinearLayout)findViewById(R.id.historyads);
        loadingDialog=new LoadingDialog(this);
        apiClient=new ApiClient(this);
        network=new NetworkChecker(this);
        prefs=new AppPrefs(this);
        // TeamLoadTask reads these three values on its worker thread, so they are set before the
        // task starts below.
        baseUrl=prefs.getBaseUrl();
        userId=prefs.getUserId();
        appName=getResources().getString(R.string.one);
        // Without a connection only a toast is shown: the dialog never opens and the RecyclerView
        // gets no adapter.
        if (network.isNetworkConnected())
        {
            loadingDialog.show();
            new TeamLoadTask().execute();
        }
        else
        {
            Toast.makeText(this,"network is not available",Toast.LENGTH_LONG).show();
        }
        // Banners need both a connection and a non-empty ad unit id; each slot is then shown only
        // when its own flag is "0".
        if (network.isNetworkConnected() && !prefs.getAdsCode().equalsIgnoreCase(""))
        {
            if (prefs.getTop().equalsIgnoreCase("0"))
            {
                topAd=new AdView(this);
                topAd.setAdSize(AdSize.BANNER);
                topAd.setAdUnitId(prefs.getAdsCode());
                AdRequest.Builder adr=new AdRequest.Builder();
                topAd.loadAd(adr.build());
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // The top banner goes into the historyads container, while the bottom banner below
                // goes into historyupads.
                historyAdLayout.addView(topAd,lp);
            }
            if (prefs.getBottom().equalsIgnoreCase("0"))
            {
                bottomAd=new AdView(this);
                bottomAd.setAdSize(AdSize.BANNER);
                bottomAd.setAdUnitId(prefs.getAdsCode());
                AdRequest.Builder adr=new AdRequest.Builder();
                bottomAd.loadAd(adr.build());
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                uploadAdLayout.addView(bottomAd,lp);
            }
        }

    }
    /**
     * Started once from onCreate; doInBackground only stores the raw body, and all parsing and UI
     * work happens in onPostExecute on the main thread.
     */
    public class TeamLoadTask extends AsyncTask<Void,Void,Void>
    {
        Tmbtwn response;
        String responseBody;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The two lists are parallel and paired by index: keys [uid, AppPrefs.md5 of the app
            // name] map to values [userId, primary key]. The order of adds within each list
            // matters, even though the key and value adds are interleaved differently.
            String appCode= AppPrefs.md5( appName);
            ArrayList<String> metaKey=new ArrayList<>();
            ArrayList<String> metaValue=new ArrayList<>();
            metaKey.add("uid");
            metaValue.add(userId);
            metaValue.add(prefs.getPrimaryKey());
            metaKey.add(appCode);
            // Along with the key/value pairs, the request passes a value from RandomTextGenerator
            // and the stored picture; the returned body is kept for onPostExecute.
            responseBody= apiClient.post(baseUrl +ApiEndpoints.myTeamEndpoint,metaKey,metaValue, randomTextGenerator.generate(context),prefs.getPicture());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is dismissed first, so it closes whether or not parsing succeeds.
            loadingDialog.dismiss();
            // Unknown JSON fields are ignored and unknown enum values become null, so extra fields
            // from the server do not make readValue throw.
            ObjectMapper objectMapper = new ObjectMapper().
                    configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false).enable(
                    DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL);
            // If parsing throws, the trace is printed and response stays null, which skips the
            // copy loop below.
            try {
                response = objectMapper.readValue(responseBody,Tmbtwn.class );
            } catch (Exception e) {
                e.printStackTrace();
            }try {
                if (response !=null){
                    // Success is the string "true" in any letter case; otherwise the server
                    // message is toasted and nothing is added.
                    if (response.getSuccess().equalsIgnoreCase("true")) {
                        // Only name and contact are copied from each group entry, in the order the
                        // server sent them.
                        for ( int i=0; i <response.getDatagrp().size();i++){
                            Model model = new Model();
                            model.setName( response.getDatagrp().get(i).getName());
                            model.setContact(response.getDatagrp().get(i).getContact());
                            models.add(model);
                        }

                    }else {
                        Toast.makeText(DrawTmac.this,""+response.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
            catch (Exception e){

            }
            // The adapter is attached even when nothing was added, so a failed load shows an empty
            // list rather than no list.
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
            teamList.setLayoutManager(linearLayoutManager);
            TeamAdapter teamAdapter=new TeamAdapter(context,models);
            teamList.setAdapter(teamAdapter);
        }
    }

}
