// Stand-in for AdMob's banner view (an ad service, not rebuilt here): a blank view of the ad's size that, once
// it has a unit id, loads as a blank ad; its listener hears the result later on the main thread, as with the SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        setMinimumWidth(adSize.width < 0 ? metrics.widthPixels : (int) (adSize.width * metrics.density));
        setMinimumHeight((int) (adSize.height * metrics.density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // A missing unit id goes to the listener here; AdMob's AdView throws instead.
            if (adUnitId == null || adUnitId.isEmpty()) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                adListener.onAdLoaded();
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }
}
