// Stand-in for AdMob's rewarded video (an ad service, not rebuilt here): a unit id loads a blank video, its
// listener hearing the result later on the main thread as with the SDK. Shown, the video is a blank full-screen
// dialog: opened and started at once, it plays to its end (the reward) and is closed when the dialog is.
package com.google.android.gms.ads.reward;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        handler.post(() -> {
            loaded = adUnitId != null && !adUnitId.isEmpty();
            if (loaded) {
                listener.onRewardedVideoAdLoaded();
            } else {
                listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Dialog video = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        video.setOnDismissListener(dialog -> listener.onRewardedVideoAdClosed());
        video.show();
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        // The reward is always 10 coins here; with AdMob it comes from the ad unit's settings.
        handler.post(() -> listener.onRewarded(new RewardItem("coins", 10)));
    }

    public void resume(Context context) {
    }
}
