/*
 * Robolectric tests that launch AppActivity, drive its static ad, more-games, popup, share and
 * exit entry points, then check what shows: the latest dialog or toast, the next started intent,
 * saved preferences and logged events. Each test gets its own PortalServer on a free local port,
 * and the Constants URLs are pointed at it, so the app's requests are answered from the files
 * under stubs/portal. AsyncTask work runs inline and posted main-thread work runs only when idle()
 * is called, so most actions are followed by idle() before asserting.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.midaren.christmascitycleaningtime.R;

import org.cocos2dx.cpp.utils.Constants;
import org.cocos2dx.cpp.utils.PreferenceUtility;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Started fresh for every test and stopped after it; some tests stop it early to make the
     * portal unreachable.
     */
    private PortalServer portal;
    /**
     * Set by launch(); a second launch in the same test replaces it.
     */
    private AppActivity activity;

    @Before
    public void servePortal() throws Exception {
        // The app's statics outlive a test in Robolectric's sandbox: each test starts them as a fresh process would
        AppActivity.moreFlag = AppActivity.popupflag = false;
        // These three flags start true in every test; a test sets one false before launching to
        // take the other layout or orientation.
        Constants.bannerIsTop = Constants.loadMoreIsLandscape = Constants.popupIsLandscape = true;
        // AsyncTask background work runs on the calling thread, so a fetch completes without a
        // pool thread and only its posted results wait for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Resolved against the working directory, so tests must run from the module folder that
        // holds stubs/portal.
        portal = new PortalServer(Paths.get("stubs/portal").toAbsolutePath());
        Constants.mainURL = portal.at(Constants.mainURL);
        Constants.initialAdURL = portal.at(Constants.initialAdURL);
        Constants.moreAdURL = portal.at(Constants.moreAdURL);
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    // AppActivity launched as the manifest declares it, and all that it posts run
    private void launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() takes the activity through create, start and resume before the looper is idled.
        activity = Robolectric.buildActivity(AppActivity.class, launcher).setup().get();
        // Runs the work posted during startup, such as the ad load callbacks, so ads are loaded
        // before a test shows them.
        idle();
        // Drops intents started during startup so nextStarted() returns only what the test itself
        // triggers.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * AlertDialog buttons dismiss through a posted message, so the looper is idled for isShowing()
     * to turn false.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * Consumes the oldest recorded intent and returns null when none is left, which the tests use
     * to prove nothing was started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * With no active network info, getActiveNetworkInfo returns null, which isNetworkAvailable
     * reads as offline.
     */
    private static void disconnect() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * Builds the row straight from the adapter with no recycled view, so it works without a layout
     * pass over the list.
     */
    private static TextView title(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.tvTitle);
    }

    @Test
    public void startSavesThePortalsIdsAndLoadsTheRewardedVideo() {
        launch();
        assertEquals("7", PreferenceUtility.getCatetoryId(activity));
        assertEquals("com.midaren.christmascitycleaningtime", PreferenceUtility.getPackageId(activity));
        assertEquals("101", PreferenceUtility.getAdAppId(activity));
        assertEquals("ca-app-pub-0000000000000000/1111111111", AppActivity.reward_id);
        assertTrue(AppActivity.mRewardVideoAd.isLoaded());
        // The more-games cache is still empty after launch; it only holds data once showMoreGames
        // has fetched it.
        assertEquals("", PreferenceUtility.getMoreGame(activity));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void startNotAsTaskRootOnAFreshProcessResumesAndShowsNoVideo() {
        // The static survives earlier tests in the sandbox, so it is cleared here as on a fresh
        // process.
        AppActivity.mRewardVideoAd = null;
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Set before setup() so the activity's creation already sees it is not the task root.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.setup();
        // With no rewarded video instance this must neither throw nor open a dialog.
        AppActivity.showrewardvideo();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannerLoadsInItsLayoutAndShowHidesTheRectangle() {
        launch();
        // Child 0 of each static layout is the ad view added at launch.
        View banner = AppActivity.BLayout.getChildAt(0), rectangle = AppActivity.RBLayout.getChildAt(0);
        assertTrue(banner.isShown());
        // bannerIsTop is true from servePortal, so the banner is pinned to the top.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
        AppActivity.showRectangleBanner();
        // Showing either ad hides the other, so after this call the rectangle is GONE again.
        AppActivity.showBanner();
        idle();
        assertTrue(banner.isShown());
        assertEquals(View.GONE, rectangle.getVisibility());
        AppActivity.hideBanner();
        assertEquals(View.GONE, banner.getVisibility());

        // Reloading with bannerIsTop false puts a new ad view in BLayout, which is why the banner
        // is read from child 0 again.
        Constants.bannerIsTop = false;
        AppActivity.loadBanner(Constants.ADMOB_Banner);
        idle();
        banner = AppActivity.BLayout.getChildAt(0);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    @Test
    public void rectangleIsAddedHiddenAndShowHidesTheBanner() {
        launch();
        View banner = AppActivity.BLayout.getChildAt(0), rectangle = AppActivity.RBLayout.getChildAt(0);
        // The rectangle's container is visible while its ad view starts GONE.
        assertTrue(AppActivity.RBLayout.isShown());
        assertEquals(View.GONE, rectangle.getVisibility());
        AppActivity.showRectangleBanner();
        assertTrue(rectangle.isShown());
        assertEquals(View.GONE, banner.getVisibility());
        AppActivity.hideRectangleBanner();
        assertEquals(View.GONE, rectangle.getVisibility());
    }

    @Test
    public void interstitialLoadsAndShowsOnlyWithNetwork() {
        launch();
        // The interstitial loaded during launch's idle, so the first show opens its full-screen
        // dialog.
        AppActivity.showInterstitial();
        idle();
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
        interstitial.dismiss();
        disconnect();
        AppActivity.showInterstitial();
        idle();
        // Offline, the show call opens nothing: the latest dialog is still the one dismissed
        // above.
        assertEquals(interstitial, ShadowDialog.getLatestDialog());
        assertFalse(interstitial.isShowing());
    }

    @Test
    public void rewardedVideoRewardsAndClosingLoadsTheNext() {
        launch();
        AppActivity.showrewardvideo();
        // The reward is delivered in a later main-thread post after the video starts, so both
        // toasts need this idle.
        idle();
        assertTrue(ShadowToast.showedToast("onRewardedVideoStarted"));
        assertTrue(ShadowToast.showedToast(" onRewarded! currency: coins amount: 10"));
        // Showing the video clears its loaded state until another load finishes.
        assertFalse(AppActivity.mRewardVideoAd.isLoaded());
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing calls onRewardedVideoAdClosed, whose reload reports through a posted callback
        // that this idle runs.
        idle();
        assertEquals("onRewardedVideoAdClosed", ShadowToast.getTextOfLatestToast());
        assertTrue(AppActivity.mRewardVideoAd.isLoaded());
    }

    @Test
    public void moreGamesLandscapeListsTheOtherGamesAndOpensTheirLinks() throws Exception {
        launch();
        AppActivity.showMoreGames();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        AbsListView grid = dialog.findViewById(R.id.gridView);
        // Two rows come from the portal's answer in landscape, shown in the grid view.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Snowman Builder", title(grid, 0).getText().toString());
        View row = grid.getAdapter().getView(1, null, grid);
        assertEquals("Bring the reindeer home", ((TextView) row.findViewById(R.id.tvDesc)).getText().toString());
        ImageView icon = row.findViewById(R.id.ivAppIcon);
        // Bounded to 500 rounds of 10 ms, so a missing icon fails after about five seconds instead
        // of hanging.
        for (int i = 0; i < 500 && icon.getDrawable() == null; i++) {
            // Picasso loads the icon on its own threads and hands it on in batches 200 ms apart on the app's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertNotNull(icon.getDrawable());
        // The click starts the store intent and logs SELECT_CONTENT, which logEvent writes to the
        // log under the tag FirebaseAnalytics.
        row.performClick();
        assertEquals("market://details?id=com.midaren.reindeerrescue", nextStarted().getDataString());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains(FirebaseAnalytics.Event.SELECT_CONTENT));

        // closed, it opens again from the cache
        dialog.findViewById(R.id.ivClose).performClick();
        assertFalse(dialog.isShowing());
        // With the portal down, the reopened dialog can only come from the cached JSON in
        // preferences.
        portal.stop();
        AppActivity.showMoreGames();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(PreferenceUtility.getMoreGame(activity).contains("Reindeer Rescue"));
    }

    @Test
    public void moreGamesPortraitListsTheOtherGames() {
        // Portrait puts the games in listView instead of gridView.
        Constants.loadMoreIsLandscape = false;
        launch();
        AppActivity.showMoreGames();
        idle();
        AbsListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Reindeer Rescue", title(list, 1).getText().toString());
    }

    @Test
    public void moreGamesWithoutAnAnswerOrDataStayClosedAndCanOpenAgain() {
        launch();
        // Nothing cached and no server: no dialog opens and moreFlag is reset so a later call is
        // not blocked.
        portal.stop();
        AppActivity.showMoreGames();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(AppActivity.moreFlag);
        // For each orientation a cache of "{}" holds no games, which must also leave the dialog
        // closed.
        for (boolean landscape : new boolean[] {true, false}) {
            Constants.loadMoreIsLandscape = landscape;
            launch();
            PreferenceUtility.setMoreGame(activity, "{}");
            AppActivity.showMoreGames();
            idle();
            assertNull(ShadowDialog.getLatestDialog());
            assertFalse(AppActivity.moreFlag);
        }
    }

    @Test
    public void popupAdOpensItsLinkWhenTapped() {
        launch();
        AppActivity.showPopupAds();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Tapping the image dismisses the popup, opens its link and clears popupflag.
        dialog.findViewById(R.id.ivMain).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.midaren.snowmanbuilder", nextStarted().getDataString());
        assertFalse(AppActivity.popupflag);
    }

    @Test
    public void popupAdShowsItsImageButNotTheOwnGame() throws Exception {
        launch();
        String image = portal.url() + "/images/popup_portrait.png";
        // org.json accepts unquoted keys and single quotes; id '101' matches the ad app id saved
        // at launch, and no dialog shows for it.
        AppActivity.displayAd(new JSONObject("{id: '101', 'Landscape Image': '" + image + "', app_link: 'market://own'}"));
        // An empty 'Landscape Image' also shows nothing.
        AppActivity.displayAd(new JSONObject("{id: '102', 'Landscape Image': '', app_link: 'market://none'}"));
        assertNull(ShadowDialog.getLatestDialog());
        Constants.popupIsLandscape = false;
        // With popupIsLandscape false the 'Portrait Image' key is read, and the dialog shows
        // without idling.
        AppActivity.displayAd(new JSONObject("{id: '102', 'Portrait Image': '" + image + "', app_link: 'market://p'}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ivClose).performClick();
        assertFalse(dialog.isShowing());
        // Closing with ivClose starts no activity.
        assertNull(nextStarted());
    }

    @Test
    public void appLovinInterstitialIsShown() {
        launch();
        AppActivity.showApplovinVedioAds();
        // The AppLovin interstitial opens its full-screen dialog at once, with no idle needed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareSendsTheTextAndTheImageCopiedToDownloads() throws Exception {
        launch();
        // Granted before sharing so no permission dialog is shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An empty image path shares text alone; the started chooser carries the send intent in
        // EXTRA_INTENT.
        AppActivity.Share("", "Play with me", "", "", "");
        Intent text = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertEquals("Play with me", text.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(text.getParcelableExtra(Intent.EXTRA_STREAM));

        File screenshot = new File(activity.getCacheDir(), "screenshot.png");
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With an image path, the file is copied into Downloads and shared by a file Uri beside
        // the text.
        AppActivity.Share("", "Play with me", "", "", screenshot.getPath());
        Intent image = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "BirthdayGirlCostumeParty/shareimage_birthday.png");
        assertTrue(copy.length() > 0);
        assertEquals(Uri.fromFile(copy), image.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Play with me", image.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareWithoutPermissionAsksForItInTheSettings() {
        launch();
        AppActivity.Share("", "Play with me", "", "", "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // No dismisses the dialog and starts nothing.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());
        AppActivity.Share("", "Play with me", "", "", "");
        // Yes opens this app's details screen in the system settings.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.midaren.christmascitycleaningtime", settings.getDataString());
    }

    @Test
    public void exitAsksToConfirmAndNoStays() {
        launch();
        // Exiting asks for confirmation first.
        AppActivity.exitByBackKey();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are You Sure Want To Exit?", shadowOf(dialog).getMessage().toString());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        // No closes the dialog and leaves the activity running.
        assertFalse(activity.isFinishing());
    }
}
