/*
 * Shows a three-column grid of other apps fetched from the server and opens an app's link when it
 * is tapped. onCreate starts AppsTask only when a network is available. The task posts the md5 of
 * an app-name resource string, then in onPostExecute copies each returned entry into a Model in
 * the shared apps list and attaches an AppsAdapter over that list. The click listener indexes the
 * same list by position, so it relies on the adapter showing apps in list order. The class also
 * holds loginPath, which Makeuplgvt puts into its request signature.
 */
package fa.cemak.eup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import fa.cemak.eup.FaceMode.Model;
import fa.cemak.eup.FaceMode.Mrbtwn;
import fa.cemak.eup.adapter.AppsAdapter;
import fa.cemak.eup.net.ApiClient;
import fa.cemak.eup.net.ApiEndpoints;
import fa.cemak.eup.net.AppPrefs;
import fa.cemak.eup.net.NetworkChecker;
import fa.cemak.eup.net.RandomTextGenerator;
import fa.cemak.eup.net.RecyclerItemClickListener;

import java.util.ArrayList;

public class MoreMakeupac extends AppCompatActivity {
    Context context;
    AppPrefs preferences;
    RecyclerView recyclerView;
    NetworkChecker networkChecker;
    RandomTextGenerator randomTextGenerator;
    /**
     * Public and static so Makeuplgvt can read it without an instance of this activity.
     */
    public static String loginPath = "mkplogin";
    String baseUrl, packageName, appName;
    /**
     * Filled in AppsTask.onPostExecute and read by position in the click listener. Both run on the
     * main thread, so the list is never touched from two threads.
     */
    ArrayList<Model> apps = new ArrayList<>();
    ApiClient formPoster;

    // loads the list of apps matching this app's encoded name
@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otheract);
        context = this;
        randomTextGenerator = new RandomTextGenerator();
        recyclerView = (RecyclerView)findViewById(R.id.morec);
        networkChecker = new NetworkChecker(context);
        preferences = new AppPrefs(context);
        formPoster = new ApiClient(context);

        baseUrl = preferences.getBaseUrl();
        packageName = this.getPackageName(); //app package name
        // This resource string is hashed with md5 in AppsTask before it is sent.
        appName = this.getResources().getString(R.string.one);//app name

        if(networkChecker.isNetworkConnected()){
            // When offline, no request is made and the grid stays empty until the activity is
            // created again. The touch listener below is still attached.
            new AppsTask().execute();
        }else {
            Toast.makeText(context,"network is not available",Toast.LENGTH_LONG).show();
        }
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // opens the link of the tapped app
                        try {
                            // "android.intent.action.VIEW" is the value of Intent.ACTION_VIEW. A
                            // link that no installed app handles throws ActivityNotFoundException,
                            // which is caught below.
                            startActivity(new Intent("android.intent.action.VIEW",
                                    Uri.parse(apps.get(position).getAppLink())));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(context, "No app can open this link", Toast.LENGTH_LONG).show();
                        }
                    }
                }));
    }


    public class AppsTask extends AsyncTask<Void, Void, Void> {
        Mrbtwn response;
        String responseBody;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
                    }

        @Override
        protected Void doInBackground(Void... params) {
            ArrayList<String> variableNames = new ArrayList<>();
            ArrayList<String> variableValues = new ArrayList<>();
            // The value sent is the md5 of the app name. The parameter name itself comes from
            // preferences.getPrimaryKey().
            String appnm= AppPrefs.md5(appName);
            variableNames.add(preferences.getPrimaryKey());
            variableValues.add(appnm);//encoded app name
            responseBody = formPoster.post(baseUrl + ApiEndpoints.applicationListEndpoint, variableNames, variableValues, randomTextGenerator.generate(context),preferences.getPicture());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            ObjectMapper objectMapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL);
            // Any parse failure, including one caused by a null body, is only logged and leaves
            // response null. In that case no toast appears and an empty grid is attached below.
            try {
                 response = objectMapper.readValue(responseBody, Mrbtwn.class);
                 } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (response != null) {
                    // Matched case-insensitively. A null success value, or null data list, ends in
                    // the catch below, which tells the user.
                    if (response.getSuccess().equalsIgnoreCase("True")) {//success
                        // Entries are appended to apps. AppsTask runs once from onCreate, so each
                        // activity instance fills its list once.
                        for (int i = 0; i < response.getDataAllApps().size(); i++) {
                            Model model = new Model();
                            model.setAppLogo(response.getDataAllApps().get(i).getLogo());
                            model.setAppLink(response.getDataAllApps().get(i).getLink());
                            model.setPackageName(response.getDataAllApps().get(i).getPackageName());
                            model.setAppName(response.getDataAllApps().get(i).getName());
                            apps.add(model);
                        }//for ends

                    } else {
                        Toast.makeText(MoreMakeupac.this, "" + response.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }catch (Exception e){
                Toast.makeText(MoreMakeupac.this, "Something wrong", Toast.LENGTH_LONG).show();
            }
            // This runs whether or not the request succeeded, so a grid is always set up. It is
            // empty when nothing was added. The staggered manager with span 3, vertical, places
            // items in three columns.
            if (apps != null)
            {
                LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                AppsAdapter adapter = new AppsAdapter(getApplicationContext(),apps);
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
