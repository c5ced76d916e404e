// Stand-in for the AppLovin SDK (an ad service, not rebuilt here).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    /**
     * Does nothing here, unlike AppLovin's, which starts the SDK.
     */
    public static void initializeSdk(Context context) {
    }
}
