/*
 * Reports whether the active network is Wi-Fi or mobile data and is connected or connecting.
 */
package fa.cemak.eup.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    ConnectivityManager connectivityManager;
    Context context;
    boolean connected = false;
    public NetworkChecker(Context context) {
        this.context = context;
    }
    /**
     * Returns false when there is no active network or when it is any other type, such as
     * Ethernet. If an exception occurs before connected is reset, the value from the previous call
     * is returned.
     */
    public boolean isNetworkConnected() {
        try {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            connected = false;
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                    if (networkInfo.isConnectedOrConnecting())
                        connected = true;

                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                    if (networkInfo.isConnectedOrConnecting())
                        connected = true;
            } else
                connected = false;
        } catch (Exception e) {}
        return connected;
    }
}
