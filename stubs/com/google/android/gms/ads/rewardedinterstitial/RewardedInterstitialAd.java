// Stand-in for Google Mobile Ads (not served by any registry here): the rewarded interstitial. A
// load fills when the ad unit id is non-empty; no reward is earned, as the ad is closed at once.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedInterstitialAd extends FullScreenAd {

    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedInterstitialAdLoadCallback callback) {
        post(() -> {
            if (adUnitId == null || adUnitId.isEmpty())
                callback.onAdFailedToLoad(new LoadAdError("No fill."));
            else
                callback.onAdLoaded(new RewardedInterstitialAd());
        });
    }

    /**
     * The listener is never called here, whereas the SDK calls it when the user earns the reward.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present();
    }
}
