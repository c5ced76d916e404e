package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.cpp.utils.Constants;
import org.cocos2dx.cpp.utils.PreferenceUtility;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Paths;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private PortalServer portal;
    private AppActivity activity;

    @Before
    public void servePortal() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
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
        activity = Robolectric.buildActivity(AppActivity.class, launcher).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startSavesThePortalsIdsAndLoadsTheRewardedVideo() {
        launch();
        assertEquals("7", PreferenceUtility.getCatetoryId(activity));
        assertEquals("com.midaren.christmascitycleaningtime", PreferenceUtility.getPackageId(activity));
        assertEquals("101", PreferenceUtility.getAdAppId(activity));
        assertEquals("ca-app-pub-0000000000000000/1111111111", AppActivity.reward_id);
        assertTrue(AppActivity.mRewardVideoAd.isLoaded());
        assertEquals("", PreferenceUtility.getMoreGame(activity));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
