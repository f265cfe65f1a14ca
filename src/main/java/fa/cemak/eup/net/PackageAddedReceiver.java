/*
 * Relays a package-added broadcast as a new "Package_added" broadcast, carrying the package name
 * in the pName extra.
 */
package fa.cemak.eup.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageAddedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String pName = "";
        try {
            // For data such as package:com.example.app this yields com.example.app. If the intent
            // has no data, the name stays empty.
            pName = intent.getData().getEncodedSchemeSpecificPart();
        } catch (Exception e) {}
        try {
            if(pName == null || pName.equals("")) {
                String str = intent.getData().toString();
                String arr[] = str.split(":");
                if(arr.length > 1)
                    pName = "" + arr[1];
            }
        } catch (Exception e){}
        Intent broadcastIntent = new Intent("Package_added");
        // If the first read returned null and the split found no colon, pName is null and the text
        // "null" is sent.
        broadcastIntent.putExtra("pName", pName+"");
        context.sendBroadcast(broadcastIntent);
    }
}
