// Stand-in for the Appnext SDK (not served by any registry here): events of a native ad view.
package com.appnext.nativeads.designed_native_ads.interfaces;

import com.appnext.core.AppnextError;
import com.appnext.nativeads.designed_native_ads.AppnextDesignedNativeAdData;

public interface AppnextDesignedNativeAdViewCallbacks {
    void onAdClicked(AppnextDesignedNativeAdData appnextDesignedNativeAdData);

    void onAppnextAdsLoadedSuccessfully();

    void onAppnextAdsError(AppnextError appnextError);
}
