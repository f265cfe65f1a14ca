// Stand-in for the ads SDK's interstitial ad (the ad service is not rebuilt): a plain full-screen
// dialog that shows its ad unit; the user closes it with Back.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdView view;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Unlike the SDK, this loads even with no ad unit set.
     */
    public void loadAd(AdRequest request) {
        view = new AdView(context);
        view.setAdUnitId(adUnitId);
        view.loadAd(request);
    }

    public void show() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        dialog.setContentView(view);
        dialog.show();
    }
}
