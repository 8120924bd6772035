// Stand-in for the Appnext SDK (not served by any registry here): the interstitial.
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.Ad;

public class Interstitial extends Ad {

    public Interstitial(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * These settings are ignored here, whereas the SDK applies them to the ad.
     */
    public void setButtonColor(String color) {
    }

    public void setAutoPlay(boolean autoPlay) {
    }

    public void setCreativeType(String creativeType) {
    }

    public void setBackButtonCanClose(boolean backButtonCanClose) {
    }
}
