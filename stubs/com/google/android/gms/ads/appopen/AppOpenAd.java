// Stand-in for Google Mobile Ads (not served by any registry here): the app-open ad. A load fills
// when the ad unit id is non-empty.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd extends FullScreenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    /**
     * The request and orientation are ignored here; the SDK uses both when it fetches the ad.
     */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback callback) {
        post(() -> {
            if (adUnitId == null || adUnitId.isEmpty())
                callback.onAppOpenAdFailedToLoad(new LoadAdError("No fill."));
            else
                callback.onAppOpenAdLoaded(new AppOpenAd());
        });
    }

    public void show(Activity activity, FullScreenContentCallback callback) {
        setFullScreenContentCallback(callback);
        present();
    }

    public abstract static class AppOpenAdLoadCallback {

        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }

        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
