/*
 * Each showInter call shows at most one interstitial. AdMob wins when both flags are on, and
 * nothing happens when neither is.
 */
package com.application.zonacinematime.tools;

import android.content.Context;

import com.application.zonacinematime.constants.Constants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * Interstitial ads of the SDK that the remote settings switch on; nothing when none is on.
 */
public class AdsBlocks {

    private Context context;

    public AdsBlocks(Context context) {
        this.context = context;
    }

    public void showInter() {
        if (Constants.ADMOB_ADS) {
            // A new ad object is created on every call, so each call loads a fresh ad.
            final InterstitialAd interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(Constants.ADMOB_INTER);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown only when loading succeeds; if loading fails, no ad appears.
                    interstitialAd.show();
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
        } else if (Constants.STARTAPP_ADS) {
            new StartAppAd(context).showAd();
        }
    }
}
