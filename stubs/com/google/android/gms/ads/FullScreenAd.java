// Stand-in for Google Mobile Ads (not served by any registry here): what the stand-in full-screen
// ads share. Results come on the main looper; an ad shows once, as a person who closes it at once.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    public static void post(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void present() {
        final FullScreenContentCallback callback = this.callback;
        final boolean again = shown;
        shown = true;
        if (callback == null)
            return;
        post(() -> {
            if (again) {
                callback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown."));
                return;
            }
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
