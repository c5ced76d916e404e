// Stand-in for AppLovin's interstitial (an ad service, not rebuilt here): shows a blank full-screen ad.
package com.applovin.adview;

import android.app.Dialog;
import android.content.Context;

public class AppLovinInterstitialAd {

    public static void show(Context context) {
        new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).show();
    }
}
