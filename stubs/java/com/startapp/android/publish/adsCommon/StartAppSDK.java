// Stand-in for StartApp's com.startapp.android.publish.adsCommon.StartAppSDK: init does nothing; no ads are shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
