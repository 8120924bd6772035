// Stand-in for Google Mobile Ads (not served by any registry here): the rewarded video. A load
// fills when the ad unit id is non-empty, and fails with error code 3 (no fill) when it is empty.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored. With no show method, only load events ever reach the listener,
     * unlike the SDK.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        FullScreenAd.post(() -> {
            loaded = adUnitId != null && !adUnitId.isEmpty();
            if (listener == null)
                return;
            if (loaded)
                listener.onRewardedVideoAdLoaded();
            else
                listener.onRewardedVideoAdFailedToLoad(3);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }
}
