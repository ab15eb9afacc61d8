// Stand-in for StartApp's com.startapp.android.publish.adsCommon.StartAppAd: shows nothing; only the members this app calls.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    /** Shows no ad; returns false, as the real call does when no ad is ready. */
    public boolean showAd() {
        return false;
    }
}
