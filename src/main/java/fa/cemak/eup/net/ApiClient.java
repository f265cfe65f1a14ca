/*
 * Sends encrypted form POSTs with OkHttp and returns the response body. post first appends a
 * timestamp parameter. It refuses to send when AppPrefs already holds the VPN flag or when a VPN
 * is detected now. Otherwise it packs the parameters into JSON, encrypts that with AesCipher, and
 * puts it with a second encrypted value into the single form field anro. A detected VPN is saved
 * to AppPrefs and clears the login flag, so later calls return null without checking the network
 * again.
 */
package fa.cemak.eup.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.format.DateFormat;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ApiClient {
    Context context;
    AesCipher aesCipher;
    private AppPrefs appPrefs;
    public ApiClient(Context context) {
        this.context = context;
        appPrefs = new AppPrefs(context);
        aesCipher = new AesCipher(context);
    }
    /**
     * Formats epoch milliseconds with Android DateFormat pattern letters. With
     * ApiEndpoints.dateFormat the result is year-month-day followed by 24-hour
     * hours:minutes:seconds.
     */
    public static String formatDate(long time, String format) {
        return DateFormat.format(format, time).toString();
    }
    /**
     * Both arguments come from AesCipher.encrypt, whose Base64 text ends with a newline. trim
     * strips it before the values go into the JSON under nnpKey and "ddp".
     */
    private String buildPayload(String nnp, String ddp) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ApiEndpoints.nnpKey, nnp.trim());
            jsonObject.put("ddp", ddp.trim() + "");
        } catch (Exception e) {}
        return jsonObject.toString().trim();
    }
    /**
     * Pairs keys and values by index, so values must be at least as long as keys. A repeated key
     * keeps its last value: keys [a, a] with values [1, 2] give {"a":"2"}.
     */
    private String buildJsonFromLists(List<String> keys, List<String> values) {
        JSONObject jsonObject = new JSONObject();
        for(int i = 0; i < keys.size(); i++) {
            try {
                jsonObject.put(keys.get(i), values.get(i));
            } catch (Exception e) {}
        }
        return jsonObject.toString();

    }

    /**
     * On API 21 and up, reports true if any connected or connecting network has TYPE_VPN. Below
     * API 21, it looks for an up interface named tun0 instead. Any exception leaves the result
     * false.
     */
    private boolean hasVpnConnection() {
        boolean vpnInUse = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            List<NetworkInfo> networkInfos = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (Network network : cm.getAllNetworks()) {
                    NetworkInfo networkInfo = cm.getNetworkInfo(network);
                    if (networkInfo.isConnectedOrConnecting()) {
                        networkInfos.add(networkInfo);
                    }
                }
            } else {
                // noinspection deprecation
                for (NetworkInfo networkInfo : cm.getAllNetworkInfo()) {
                    if (networkInfo.isConnectedOrConnecting()) {
                        networkInfos.add(networkInfo);
                    }
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                boolean vpnFound = false;
                for (NetworkInfo networkInfo : networkInfos) {
                    vpnFound |= networkInfo.getType() == ConnectivityManager.TYPE_VPN;
                }
                vpnInUse = vpnFound;
            } else {
                List<String> interfaceNames = new ArrayList<>();
                try {
                    for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        if (networkInterface.isUp())
                            interfaceNames.add(networkInterface.getName());
                    }
                } catch (Exception ex) {}
                vpnInUse = interfaceNames.contains("tun0");
            }
        } catch (Exception e) {}
        return vpnInUse;
    }
    /**
     * This is a blocking network call, so it must run off the main thread. param and value are the
     * caller's own lists and each gains one entry here. The method returns the body only on a 2xx
     * reply, and null on a VPN, an error status or any exception.
     */
    public String post(String url, List<String> param, List<String> value, String key, String key2) {
        String str = null;
        try {
            param.add(ApiEndpoints.idKey);
            value.add(formatDate(System.currentTimeMillis(),ApiEndpoints.dateFormat));
            if(this.appPrefs.isVpn())
                return str;
            if(hasVpnConnection()) {
                this.appPrefs.setVpn(true);
                this.appPrefs.setLogin(false);
                return str;
            }
            FormBody.Builder formBuilder = new FormBody.Builder();
            // key is encrypted using key2 and sent under nnp. The parameter JSON is encrypted
            // using key and sent under ddp.
            String encryptedEnvelope = AesCipher.encrypt(key, key2);
            formBuilder.add("anro", ""+buildPayload(encryptedEnvelope, AesCipher.encrypt(buildJsonFromLists(param, value), key)));
            url = url.replace(" ", "%20");
            FormBody formPost = formBuilder.build();
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(formPost);
            Request request = builder.build();
            OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(1, TimeUnit.MINUTES)
                    .writeTimeout(1, TimeUnit.MINUTES);
            OkHttpClient okHttpClient = okBuilder.build();
            Response response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful())
                str = response.body().string();
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
