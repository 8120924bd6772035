// Stand-in for the Appnext SDK (not served by any registry here): what its full-screen ads share.
// Results come on the main looper; a load fills when the placement id is non-empty and reports
// "No Ads" when it is empty; a loaded ad shows once and is closed at once.
package com.appnext.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;

public abstract class Ad {
    private final String placementId;
    private OnAdClosed onAdClosed;
    private OnAdError onAdError;
    private boolean loaded;

    protected Ad(Context context, String placementId) {
        this.placementId = placementId;
    }

    /**
     * Mute and orientation have empty bodies here, so they change nothing; the SDK applies them to
     * the ad it shows.
     */
    public void setMute(boolean mute) {
    }

    public void setOrientation(String orientation) {
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
        this.onAdClosed = onAdClosed;
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
        this.onAdError = onAdError;
    }

    public void loadAd() {
        post(() -> {
            loaded = placementId != null && !placementId.isEmpty();
            if (!loaded && onAdError != null)
                onAdError.adError(AppnextError.NO_ADS);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        if (!loaded)
            return;
        loaded = false;
        post(() -> {
            if (onAdClosed != null)
                onAdClosed.onAdClosed();
        });
    }

    private static void post(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }
}
