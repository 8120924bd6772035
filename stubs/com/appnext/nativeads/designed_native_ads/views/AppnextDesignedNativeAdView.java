// Stand-in for the Appnext SDK (not served by any registry here): the native ad view. It shows
// nothing; a load fills when the placement id is non-empty and reports "No Ads" when it is empty.
package com.appnext.nativeads.designed_native_ads.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.appnext.core.AppnextError;
import com.appnext.nativeads.designed_native_ads.interfaces.AppnextDesignedNativeAdViewCallbacks;

public class AppnextDesignedNativeAdView extends FrameLayout {

    public AppnextDesignedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The callbacks' onAdClicked is never called here, unlike the SDK, which calls it when the ad
     * is tapped.
     */
    public void load(String placementId, AppnextDesignedNativeAdViewCallbacks callbacks) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId != null && !placementId.isEmpty())
                callbacks.onAppnextAdsLoadedSuccessfully();
            else
                callbacks.onAppnextAdsError(new AppnextError(AppnextError.NO_ADS));
        });
    }
}
