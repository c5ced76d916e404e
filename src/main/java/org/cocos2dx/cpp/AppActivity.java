/*
 * Hosts the cocos2d-x game activity and gives it static entry points for banner, rectangle,
 * interstitial and rewarded ads, a popup promotion, a more-games list, sharing and an exit prompt.
 * onCreate stores the activity in a static field and starts the SDKs. When the activity is the
 * root of its task, it also starts a server fetch for ids, clears the cached more-games JSON and
 * creates the ads. The static methods post UI work through runOnUiThread. AsyncTask subclasses
 * fetch JSON off the main thread, save it through PreferenceUtility, and then build dialogs in
 * onPostExecute. The flags moreFlag and popupflag stop a second fetch or dialog from starting
 * while one is already in progress.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.midaren.christmascitycleaningtime.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2dx.cpp.adapter.MoreGameAdapter;
import org.cocos2dx.cpp.adapter.MoreGameAdapterPortrait;
import org.cocos2dx.cpp.objects.MoreGame;
import org.cocos2dx.cpp.utils.Constants;
import org.cocos2dx.cpp.utils.JSONParser;
import org.cocos2dx.cpp.utils.PreferenceUtility;
import org.cocos2dx.cpp.utils.Utillity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field and helper is static, so callers need no instance. Every helper goes through me, so
 * none of them may run before onCreate has set it.
 */
public class AppActivity extends Cocos2dxActivity implements RewardedVideoAdListener {
    /**
     * Layout params for the banner; loadBanner's listener reads and then replaces them, so they
     * are shared across that callback.
     */
    static RelativeLayout.LayoutParams params;
    static RelativeLayout.LayoutParams mr_params;
    /**
     * Containers for the banner and the rectangle; each is added to the content view at most once,
     * on its first successful load.
     */
    static RelativeLayout BLayout;
    static RelativeLayout RBLayout;
    /**
     * moreFlag is set when a more-games fetch starts and cleared by the close button or a failure;
     * popupflag is true while a popup request is in flight.
     */
    static boolean moreFlag,popupflag;
    /**
     * Backing list for both more-games adapters; the loaders and the fetch tasks clear and refill
     * it in place.
     */
    private static ArrayList<MoreGame> allMoreGames;
    private static AdView mAdView,mrAdView;
    /**
     * Created by loadInterstitial but only requested and shown inside showInterstitial.
     */
    private static InterstitialAd interstitial;
    /**
     * The running activity; all static methods use it as context and to reach the UI thread.
     */
    private static Activity me;
    /**
     * Screen size in pixels from onCreate; displayAd scales the popup dialog as a percentage of
     * it.
     */
    static int width;
    static int height;
    static FirebaseAnalytics mFirebaseAnalytics;
    public static RewardedVideoAd mRewardVideoAd;
    /**
     * Unit id used by the most recent rewarded request; onRewardedVideoAdClosed reloads with it,
     * and GetAdIdService can replace it with a server value.
     */
    public static String reward_id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setEnableVirtualButton(false);    // Disable virtual navigation buttons
        super.onCreate(savedInstanceState);
        // Assigned before any static helper below runs, because each of them dereferences me.
        me = this;
        FirebaseApp.initializeApp(me); // Initialized Firebase

        MobileAds.initialize(me, Constants.ADMOB_App_Id); // Initialize ADMOB
        AppLovinSdk.initializeSdk(me);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(me);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
         // Pixel dimensions at launch; a later rotation does not update them.
         height = metrics.heightPixels;
         width = metrics.widthPixels;

         // Created before the task-root check so the fetch tasks' clear() and the adapters always
         // see a non-null list.
         allMoreGames = new ArrayList<>();

        // If another activity sits below this one in its task, stop here: no server fetch, no ad
        // creation and no permission request.
        if (!isTaskRoot()) {
            return;
        }

        // Fetch ad ids from the server
        callAdMobIdsService();

        // Clear cached more-games data
        PreferenceUtility.setMoreGame(me, "");

        // Load all admob
        loadBanner(Constants.ADMOB_Banner);
        // This only constructs the interstitial and sets its unit id; no request is made until
        // showInterstitial.
        loadInterstitial(Constants.ADMOB_FUll);
        loadRectangleBanner(Constants.RECT_AD);
        // The rewarded instance must exist before loadRewardedVideoAd, which calls isLoaded on it;
        // this activity receives its callbacks.
        mRewardVideoAd = MobileAds.getRewardedVideoAdInstance(me);
        mRewardVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd(reward_id);

        // Storage permission is requested at launch with request code 1; Share checks it again and
        // falls back to a settings prompt.
        if (ActivityCompat.checkSelfPermission(me, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    /**
     * A request is sent only when no rewarded ad is ready, and the id is recorded only then.
     * Example: if an ad is already loaded, a later call with a server id changes neither the ad
     * nor reward_id.
     */
    static void loadRewardedVideoAd(String reward_id) {
        if(!mRewardVideoAd.isLoaded())
        {
            AppActivity.reward_id = reward_id;
            mRewardVideoAd.loadAd(reward_id,
                    new AdRequest.Builder().build());
        }

    }


    /**
     * Shows the ad only when one is loaded; otherwise the call does nothing and does not start a
     * load.
     */
    public static void showrewardvideo() {
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mRewardVideoAd != null && mRewardVideoAd.isLoaded())   {
                    mRewardVideoAd.show();
                }
            }
        });
    }


    static void loadInterstitial( final String adId) {
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Construction happens on the UI thread, so interstitial stays null until this
                // runnable has run.
                interstitial = new InterstitialAd(me);
                interstitial.setAdUnitId(adId);
            }
        });

    }

    @Override
    public void onRewarded(RewardItem reward) {
        // For a reward of type "coins" and amount 5, this shows " onRewarded! currency: coins
        // amount: 5".
        Toast.makeText(this, String.format(" onRewarded! currency: %s amount: %d", reward.getType(),
                reward.getAmount()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Toast.makeText(this, "onRewardedVideoAdClosed", Toast.LENGTH_SHORT).show();
        // Requests the next ad as soon as this one closes, so a later showrewardvideo can find it
        // loaded.
        loadRewardedVideoAd(reward_id);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

        Toast.makeText(this, "onRewardedVideoStarted", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each call sends a fresh request and shows the ad only once it loads, so the ad appears after
     * network delay. Nothing happens when offline or before loadInterstitial's runnable has
     * created the object.
     */
    public static void showInterstitial() {
        if (Utillity.isNetworkAvailable(me)) {
            if (interstitial == null) {
                return;
            }
            me.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The request is built with one registered test device id added.
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice("D37523A29352982B1E4ECA26E710DA7F").build();
                    interstitial.loadAd(adRequest);
                    Log.e("Load", "Load");
                    // The listener is attached in the same runnable, straight after loadAd.
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // Shows only if the ad reports loaded when the callback fires.
                            if (interstitial.isLoaded()) {
                                interstitial.show();
                            }
                            Log.e("setAdListener", "setAdListener");
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                        }
                    });
                }
            });

        }
    }

    /**
     * Builds the medium-rectangle ad and its container and starts loading. On the first load it
     * attaches them to the content view but hides the ad, so it stays hidden until
     * showRectangleBanner.
     */
    static  void loadRectangleBanner(final String banner_id){
        if (Utillity.isNetworkAvailable(me)) {
            me.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mrAdView = new AdView(me);
                    mrAdView.setAdUnitId(banner_id);
                    mrAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    RBLayout = new RelativeLayout(me);
                    mr_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Pins the ad to the top of its container; the gravity below centres it
                    // horizontally.
                    mr_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    RBLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    mrAdView.loadAd(new AdRequest.Builder().build());
                    mrAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();

                            // The child-count check attaches the container only once, even if
                            // onAdLoaded fires again; adding a view that already has a parent
                            // would throw IllegalStateException.
                            if (RBLayout.getChildCount() == 0) {
                                RBLayout.addView(mrAdView, mr_params);
                                // After the ad is added with wrap-content params, the field is
                                // replaced by full-width params used for the container itself.
                                mr_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                me.addContentView(RBLayout, mr_params);
                            }
                            RBLayout.invalidate();
                            // Hidden after every load, so the rectangle becomes visible only
                            // through showRectangleBanner.
                            mrAdView.setVisibility(View.GONE);
                        }
                    });
                }
            });

        }
    }

    /**
     * Same flow as loadRectangleBanner, but with a smart banner that stays visible once it loads.
     * Nothing is built when the network is down at call time.
     */
    static  void loadBanner(final String banner_id){
        if (Utillity.isNetworkAvailable(me)) {
            me.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdView = new AdView(me);
                    mAdView.setAdUnitId(banner_id);
                    mAdView.setAdSize(AdSize.SMART_BANNER);
                    BLayout = new RelativeLayout(me);
                    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    // Constants.bannerIsTop picks the screen edge the banner is aligned to.
                    if (Constants.bannerIsTop) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    } else {
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    }

                    BLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    mAdView.loadAd(new AdRequest.Builder().build());
                    mAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();

                            // Same once-only attach as the rectangle: on later loads the banner is
                            // already inside BLayout.
                            if (BLayout.getChildCount() == 0) {
                                BLayout.addView(mAdView, params);
                                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                me.addContentView(BLayout, params);
                            }
                            BLayout.invalidate();
                        }
                    });
                }
            });

        }
    }
    /**
     * The banner and the rectangle are kept exclusive: showing one posts a hide of the other,
     * which runs after this runnable.
     */
    public static void showBanner() {

        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdView != null) {
                    // Resuming restarts the ad's refresh, which hideBanner paused.
                    mAdView.resume();
                    mAdView.setVisibility(View.VISIBLE);
                    hideRectangleBanner();
                }
            }
        });
    }
    /**
     * Mirror of showBanner: shows the rectangle and posts a hide of the banner.
     */
    public static void showRectangleBanner() {

        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mrAdView != null) {
                    mrAdView.resume();
                    mrAdView.setVisibility(View.VISIBLE);
                    hideBanner();
                }
            }
        });
    }

    /**
     * Pausing stops the ad's refresh while it is out of sight; showBanner resumes it.
     */
    public static void hideBanner() {
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdView != null) {
                    mAdView.pause();
                    mAdView.setVisibility(View.GONE);
                }


            }
        });
    }
    public static void hideRectangleBanner() {
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mrAdView != null) {
                    mrAdView.pause();
                    mrAdView.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Only the rewarded ad is resumed here; banners are resumed by their show methods.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.resume(this);
        }
    }

    private void pauseGame() {
    }
    public static void showMoreGames() {
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.e("Button","Button is working");

                // moreFlag is checked here and again inside the chosen method, so a tap while a
                // fetch is in flight is ignored.
                if (!moreFlag) {
                    // The orientation of the list dialog comes from Constants.loadMoreIsLandscape,
                    // not from the current screen rotation.
                    if (Constants.loadMoreIsLandscape == true) {
                        showMoreGame_Landscape();
                    } else {
                        showMoreGame_Portrait();
                    }
                }
            }
        });
}

    // Shows the more games dialog in landscape, fetching the list if not cached
    static void showMoreGame_Landscape() {
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When offline, nothing happens and moreFlag is left unchanged.
                if (Utillity.isNetworkAvailable(me)) {
                    if (!moreFlag) {
                        // If JSON is cached from an earlier fetch this launch, the dialog is built
                        // straight from it, with no request and no analytics event. onCreate
                        // clears the cache, so the first open after launch always fetches.
                        if (Utillity.isValidString(PreferenceUtility.getMoreGame(me))) {
                            loadDataMoreLandscape();
                        } else {
                            // Set before the task starts so repeated taps during the request do
                            // nothing; the task clears it on failure, and the dialog's close
                            // button clears it otherwise.
                            moreFlag = true;
                            Bundle params = new Bundle();
                            params.putString(FirebaseAnalytics.Param.ITEM_NAME, Constants.moreName);
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                            new CallMoreGameLandscapeService().execute();
                        }
                    }
                }
            }
        });
    }

    // Shows the more games dialog in portrait, fetching the list if not cached
    static void showMoreGame_Portrait() {
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Utillity.isNetworkAvailable(me)) {
                    if (!moreFlag) {
                        // Same cache-or-fetch choice as the landscape path; only the loader and
                        // the task class differ.
                        if (Utillity.isValidString(PreferenceUtility.getMoreGame(me))) {
                            loadDataMorePortrait();
                        } else {
                            // Blocks further requests until the portrait dialog is closed or the
                            // fetch fails.
                            moreFlag = true;
                            Bundle params = new Bundle();
                            params.putString(FirebaseAnalytics.Param.ITEM_NAME, Constants.moreName);
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,params);
                            new CallMoreGamePortraitService().execute();
                        }

                    }
                }
            }
        });
    }

    // Code for displaying the popup ad
    static void showPopupAds() {
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Utillity.isNetworkAvailable(me)) {
                    // Only one popup request runs at a time. There is no cache, so each allowed
                    // call logs the event and fetches again.
                    if (!popupflag) {
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_NAME, Constants.popupName);
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                        new CallImageService().execute();
                    }
                }
            }
        });

    }

    // Code for getting ADMOB Ids from static link
    static void callAdMobIdsService() {
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Utillity.isNetworkAvailable(me)) {
                    // The task is started from the UI thread, so its onPostExecute also runs
                    // there.
                    new GetAdIdService().execute();
                }
            }
        });

    }

    // Shows an AppLovin interstitial
    static void showApplovinVedioAds() {
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows an AppLovin interstitial directly; nothing in this class preloads one.
                AppLovinInterstitialAd.show(me);
            }
        });
    }

    // Code for Share

    public static void Share(final String packageName, final String shareText, final String oltPath,final String pcname,final String imagePath) {
        // Runs on the calling thread except for the permission dialog. An empty imagePath shares
        // only shareText; otherwise the image is re-saved and shared with the text. The package
        // name, path and name arguments are not read here.
        Log.d("SHARE==","FBSHARE");
        Log.d("Image==",imagePath);
        if (ActivityCompat.checkSelfPermission(me, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Log.v("Check Permission", "Permission is granted");
            // Length zero selects plain text sharing; no file is touched on this path.
            if (imagePath.length()==0)
            {
                Intent share = new Intent();
                share.setType("text/plain");
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, shareText);
                me.startActivity(Intent.createChooser(share, "Share Image"));
            }
            else
            {
                // Decodes the source image into memory before it is re-encoded into the shared
                // location.
                Bitmap b=BitmapFactory.decodeFile(imagePath);
                // A fixed folder under public Downloads; mkdirs just returns false when it already
                // exists, and that result is not checked.
                File ImageDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/BirthdayGirlCostumeParty/");
                ImageDirectory.mkdirs();
                // The file name is fixed, so each share overwrites the previous image.
                File file = new File(ImageDirectory, "shareimage_birthday.png");
                try {
                    // A failure here is only logged; the FileOutputStream below creates or
                    // truncates the file anyway.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Try-with-resources closes the stream. Any failure while writing logs and
                // returns, so no share sheet opens.
                try (OutputStream fOut = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    b.compress(Bitmap.CompressFormat.PNG,100,fOut);
                    fOut.flush();

                }catch (Exception e){
                    e.printStackTrace();
                    return;
                }
                Uri screenshotUri = Uri.fromFile(file);
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                sharingIntent.setType("image/*");
                me.startActivity(Intent.createChooser(sharingIntent, "Share Image"));
            }
        } else{
            // Without the permission nothing is shared; the dialog instead offers the app's system
            // settings page, where it can be granted.
            me.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(me);
                    alertDialogBuilder.setTitle("Access Storage Permission");
                    alertDialogBuilder.setMessage("Do you want to allow storage permission, Click Ok -> Click Permission -> Allow Storage");
                    alertDialogBuilder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.parse("package:" + me.getPackageName()));
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    // NEW_TASK opens the settings screen in its own task.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    me.startActivity(intent);
                                }
                            });
                    alertDialogBuilder.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // The dialog is skipped if the activity is already finishing, because showing
                    // a dialog on a closing window can fail.
                    if (!me.isFinishing()) {
                        alertDialog.show();
                    }
                }
            });
        }
    }

    // Code for Exit
    public static void exitByBackKey(){
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(me);
                alertDialogBuilder.setTitle("Confirm");
                alertDialogBuilder.setMessage("Are You Sure Want To Exit?");
                alertDialogBuilder.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                me.finish();
                                // System.exit ends the whole process, native game state included,
                                // not just this activity.
                                System.exit(0);
                                arg0.dismiss();
                            }
                        });
                alertDialogBuilder.setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                if (!me.isFinishing()) {
                    alertDialog.show();
                }
            }
        });

    }

    // custom dialog for displaying the image it is called using callImageService
    static void displayAd(final JSONObject jsonObject) {
        // Everything is inside one try, so a missing view, a JSON error or a layout failure is
        // only logged and no popup appears.
        try {
            final Dialog dialog = new Dialog(me);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_ad);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            // This full-screen size is overwritten right after by a percentage of the screen size.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            if (Constants.loadMoreIsLandscape) {
                // Integer division runs first: with a width of 1080 and lwidth 80, the result is
                // 1080/100 = 10, times 80 = 800, not 864.
                dialog.getWindow().setLayout(width/100*Constants.lwidth,height/100*Constants.lheight);
            } else {
                dialog.getWindow().setLayout(width/100*Constants.pwidth,height/100*Constants.pheight);
            }


            ImageView ivMain = dialog.findViewById(R.id.ivMain);
            ImageView ivClose = dialog.findViewById(R.id.ivClose);
            String imageUrl = "";
            try {
                // The image field depends on Constants.popupIsLandscape, which is independent of
                // loadMoreIsLandscape used for the size above. A missing key leaves imageUrl
                // empty.
                if (Constants.popupIsLandscape) {
                    imageUrl = jsonObject.getString("Landscape Image");
                } else {
                    imageUrl = jsonObject.getString("Portrait Image");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.e("imageUrl","url"+imageUrl);
            // Picasso loads the image into ivMain asynchronously, so the dialog can appear before
            // the image does.
            if (!imageUrl.equalsIgnoreCase(""))
            {
                Picasso.with(me).load(imageUrl).into(ivMain);
            }
            // A tap on the image dismisses the dialog first and then opens app_link with
            // ACTION_VIEW; if the link is missing, this is only logged.
            ivMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    try {
                        String url = jsonObject.getString("app_link");
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        me.startActivity(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close(dialog);
                }
            });

            // The popup shows only when an image URL was read and the ad's id differs, ignoring
            // case, from the ad app id stored by GetAdIdService. A missing id throws and is caught
            // by the outer try.
            if (!imageUrl.equalsIgnoreCase("")) {
                if (!jsonObject.getString("id").equalsIgnoreCase(PreferenceUtility.getAdAppId(me))) {
                    if (!me.isFinishing()) {
                        dialog.show();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Closes the given dialog
    static void close( final Dialog dialog) {
        // Used by the popup and both list dialogs. It clears no flag; the list dialogs reset
        // moreFlag themselves before calling it.
        dialog.dismiss();
    }

    // Creating another Dialog for moreGames List
    static void displayMoreGame_Landscape() {

        // The dialog is not cancelable, so back does not close it; only ivClose closes it, and
        // that also clears moreFlag so the list can be opened again.
        final Dialog dialog = new Dialog(me);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_load_more);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        GridView gridView = dialog.findViewById(R.id.gridView);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        // The adapter gets the shared list itself, so clearing or refilling allMoreGames changes
        // what this grid can show.
        gridView.setAdapter(new MoreGameAdapter(me, 0, allMoreGames));

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreFlag = false;
                close(dialog);
            }
        });
        if (!me.isFinishing()) {
            dialog.show();
        }

    }

    /**
     * Portrait counterpart: same dialog rules, but with a ListView and the portrait adapter and
     * layout.
     */
    static void displayMoreGame_Portrait() {

        final Dialog dialog = new Dialog(me);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_load_more_portrait);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ListView lvMoreGame = dialog.findViewById(R.id.listView);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        // Backed by the same shared list as the landscape grid.
        lvMoreGame.setAdapter(new MoreGameAdapterPortrait(me, 0, allMoreGames));

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreFlag = false;
                close(dialog);
            }
        });

        if (!me.isFinishing()) {
            dialog.show();
        }

    }

    // Loading list of the record in LoadMore Dialog
    static void loadDataMoreLandscape() {

        // Rebuilds allMoreGames from the cached JSON and opens the dialog. Entries whose id equals
        // the stored ad app id are skipped. If any entry lacks one of the seven keys, getString
        // throws, nothing is shown and moreFlag is cleared.
        try {
            if (allMoreGames == null) {
                allMoreGames = new ArrayList<MoreGame>();
            }
            // Cleared first, so entries from an earlier build never carry over.
            allMoreGames.clear();
            JSONObject jsonObject = new JSONObject(PreferenceUtility.getMoreGame(me));

            JSONArray data = jsonObject.getJSONArray("data");
            if (data != null)
            {
                for (int i=0;i<data.length();i++)
                {
                    JSONObject jsonObject1 = data.getJSONObject(i);
                    // The comparison ignores case. Example: three entries, one of them matching
                    // the stored id, give a two-item list; an empty data array still opens an
                    // empty dialog.
                    if (!jsonObject1.getString("id").equalsIgnoreCase(PreferenceUtility.getAdAppId(me)))
                        {
                            MoreGame moreGame = new MoreGame();
                            moreGame.setId(jsonObject1.getString("id"));
                            moreGame.setApp_icon(jsonObject1.getString("app_icon"));
                            moreGame.setApp_landscape_image(jsonObject1.getString("app_landscape_image"));
                            moreGame.setApp_portraite_image(jsonObject1.getString("app_portraite_image"));
                            moreGame.setApp_description(jsonObject1.getString("app_description"));
                            moreGame.setApp_title(jsonObject1.getString("app_title"));
                            moreGame.setApp_link(jsonObject1.getString("app_link"));
                            allMoreGames.add(moreGame);
                        }
                }
                displayMoreGame_Landscape();
            }
            else {
                // Clearing the flag on every failure path lets the next tap try again.
                moreFlag = false;
            }
        } catch (JSONException e) {
            moreFlag = false;
            e.printStackTrace();
        }

    }

    /**
     * Same as loadDataMoreLandscape, except a missing "data" key is checked with has() first
     * instead of reaching the catch block.
     */
    static void loadDataMorePortrait() {

        try {
            if (allMoreGames == null) {
                allMoreGames = new ArrayList<MoreGame>();
            }
            allMoreGames.clear();
            JSONObject jsonObject = new JSONObject(PreferenceUtility.getMoreGame(me));

            // Without "data", nothing is shown and the flag is reset so a later tap can retry.
            if (jsonObject.has("data")) {
                JSONArray data = jsonObject.getJSONArray("data");
                if (data != null)
                {
                    for (int i=0;i<data.length();i++)
                    {
                        JSONObject jsonObject1 = data.getJSONObject(i);
                        if (!jsonObject1.getString("id").equalsIgnoreCase(PreferenceUtility.getAdAppId(me)))
                        {
                            MoreGame moreGame = new MoreGame();
                            moreGame.setId(jsonObject1.getString("id"));
                            moreGame.setApp_icon(jsonObject1.getString("app_icon"));
                            moreGame.setApp_landscape_image(jsonObject1.getString("app_landscape_image"));
                            moreGame.setApp_portraite_image(jsonObject1.getString("app_portraite_image"));
                            moreGame.setApp_description(jsonObject1.getString("app_description"));
                            moreGame.setApp_title(jsonObject1.getString("app_title"));
                            moreGame.setApp_link(jsonObject1.getString("app_link"));
                            allMoreGames.add(moreGame);
                        }

                    }
                    // Opened after the whole array has been read, so a JSON error in any entry
                    // prevents the dialog.
                    displayMoreGame_Portrait();
                }
                else {
                    moreFlag = false;
                }
            } else {
                moreFlag = false;
            }
        } catch (JSONException e) {
            moreFlag = false;
            e.printStackTrace();
        }

    }

    //service for getting the  AdIds
    static class GetAdIdService extends AsyncTask<String, String, JSONObject> {
        /**
         * Fetches the settings object once per launch from onCreate and stores the ids that later
         * requests and filters read.
         */
        JSONParser jsonParser = new JSONParser();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a worker thread; any exception is logged and becomes a null result, which
         * onPostExecute ignores.
         */
        protected JSONObject doInBackground(String... args) {
            try {
                Log.d("request", "starting");
                JSONObject json = jsonParser.makeHttpRequest(
                        Constants.mainURL, "GET");
                if (json != null) {
                    Log.d("JSON result", json.toString());
                    return json;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            if (jsonObject != null) {
                Log.e("data", jsonObject.toString());
                try {
                    // The settings sit under the key "1"; if it is missing, getJSONObject throws
                    // and nothing is stored.
                    JSONObject data = jsonObject.getJSONObject("1");
                    // optString stores an empty string for a missing field, overwriting any
                    // earlier value. The category id is used by CallImageService, the package id
                    // by the more-games tasks and the ad app id by the id filters.
                    PreferenceUtility.setCategoryId(me, data.optString("initialAdCategoryId"));
                    PreferenceUtility.setPackageId(me, data.optString("moreAdPackage"));
                    PreferenceUtility.setAdAppId(me, data.optString("ad_AppId"));
                    // A server rewarded unit goes through loadRewardedVideoAd, which skips it if
                    // an ad is already loaded.
                    if(data.has("ADMOB_REWARDS"))   {
                            loadRewardedVideoAd(data.optString("ADMOB_REWARDS"));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    // service for getting the popup ad shown by displayAd
    static class CallImageService extends AsyncTask<String, String, JSONObject> {
        JSONParser jsonParser = new JSONParser();
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
                // Set on the UI thread before the request starts and cleared in onPostExecute
                // whatever the result, so only one popup fetch runs at a time.
                popupflag = true;
        }

        protected JSONObject doInBackground(String... args) {
            try {
                HashMap<String, String> params = new HashMap<String, String>();
                Log.d("request", "starting");
                // The URL is initialAdURL followed by the stored category id and "&limit=1". Only
                // the first array element is used; an empty array throws inside the try and gives
                // null.
                JSONArray json = jsonParser.makeHttpRequest(
                        Constants.initialAdURL+PreferenceUtility.getCatetoryId(me)+"&limit=1", "GET", params);
                Log.e("data_call",Constants.initialAdURL+PreferenceUtility.getCatetoryId(me)+"&limit=1");
                if (json != null) {
                    Log.d("JSON result", json.toString());
                    return json.getJSONObject(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
                // Cleared before the null check, so a failed fetch does not block later popups.
                popupflag = false;
            if (jsonObject != null) {
                Log.e("data", jsonObject.toString());
                displayAd(jsonObject);
            }
        }

    }

    // service for getting the more games list, shown in the portrait dialog
    static class CallMoreGamePortraitService extends AsyncTask<String, String, JSONObject> {
        JSONParser jsonParser = new JSONParser();
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before the fetch, emptying the list the adapters share.
            allMoreGames.clear();
        }

        protected JSONObject doInBackground(String... args) {
            try {
                Log.d("request", "starting");
                JSONObject json = jsonParser.makeHttpRequest(
                        Constants.moreAdURL+PreferenceUtility.getPackageId(me)+"&user_id=12&app_type=2&limit=all", "GET");
                if (json != null) {
                    Log.d("JSON result", json.toString());
                    return json;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            if (jsonObject != null) {
                // The raw JSON is cached so later opens in this launch skip the network; the
                // portrait loader then parses it again.
                PreferenceUtility.setMoreGame(me, jsonObject.toString());
                Log.e("data", jsonObject.toString());
                loadDataMorePortrait();
            }
            else {
                // A null result means the request failed or threw; clearing the flag lets the next
                // tap retry.
                moreFlag = false;
            }
        }

    }

    // service for getting the more games list, shown in the landscape dialog
    static class CallMoreGameLandscapeService extends AsyncTask<String, String, JSONObject> {
        /**
         * Same request as the portrait task; only the loader called on success differs.
         */
        JSONParser jsonParser = new JSONParser();
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            allMoreGames.clear();
        }

        protected JSONObject doInBackground(String... args) {
            try {
                Log.d("request", "starting");
                JSONObject json = jsonParser.makeHttpRequest(
                        Constants.moreAdURL+PreferenceUtility.getPackageId(me)+"&user_id=12&app_type=2&limit=all", "GET");
                if (json != null) {
                    Log.d("JSON result", json.toString());
                    return json;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            if (jsonObject != null) {
                // The cache is shared with the portrait path, so either dialog can later be built
                // from this response.
                PreferenceUtility.setMoreGame(me, jsonObject.toString());
                Log.e("data", jsonObject.toString());
                loadDataMoreLandscape();
            }
            else {
                moreFlag = false;
            }
        }

    }
}
