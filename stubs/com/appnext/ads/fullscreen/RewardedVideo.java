// Stand-in for the Appnext SDK (not served by any registry here): the rewarded video.
package com.appnext.ads.fullscreen;

import android.content.Context;

import com.appnext.core.Ad;

public class RewardedVideo extends Ad {

    public RewardedVideo(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * These settings are ignored here, whereas the SDK applies them.
     */
    public void setMode(String mode) {
    }

    public void setMaxVideoLength(int seconds) {
    }

    public void setMinVideoLength(int seconds) {
    }

    public void setVideoLength(String length) {
    }
}
