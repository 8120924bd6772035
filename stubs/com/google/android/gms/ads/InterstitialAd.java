// Stand-in for Google Mobile Ads (not served by any registry here): the interstitial. A load fills
// when the ad unit id is non-empty, and fails with error code 3 (no fill) when it is empty; a
// loaded ad shows once, opened and then closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        FullScreenAd.post(() -> {
            loaded = adUnitId != null && !adUnitId.isEmpty();
            if (loaded)
                listener.onAdLoaded();
            else
                listener.onAdFailedToLoad(3);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Clicks never happen here, so onAdClicked and onAdLeftApplication never fire, unlike the SDK.
     */
    public void show() {
        if (!loaded)
            return;
        loaded = false;
        FullScreenAd.post(() -> {
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
