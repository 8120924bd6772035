/*
 * Loads and shows full-screen ads from Appnext and Google through static methods and fields that
 * the whole app shares. Interstitial loads from both networks add to the shared
 * AdConfig.interstitialLoadCount and stop once it reaches the stored g_interCount limit. Each show
 * method that cannot show starts a load and calls its listener at once. After an interstitial
 * closes, the ad_priority2 preference picks which network loads next, and a failed load on one
 * network can show the other network's ad. The Appnext rewarded video reloads after every close or
 * error, and the Google one reloads only after a rewarded close.
 */
package example.downloader.Ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.ads.fullscreen.RewardedVideo;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.nativeads.designed_native_ads.AppnextDesignedNativeAdData;
import com.appnext.nativeads.designed_native_ads.interfaces.AppnextDesignedNativeAdViewCallbacks;
import com.appnext.nativeads.designed_native_ads.views.AppnextDesignedNativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import videodr.videodownloader.R;

public class FullScreenAdManager {
    public static Interstitial appnextInterstitial;
    public static RewardedVideo appnextRewardedVideo;
    public static AppnextDesignedNativeAdView appnextNativeView;
    /**
     * Set by callers; run by the Google interstitial close callback and by a rewarded Google
     * video's close.
     */
    public static OnGoogleAdClosedListener googleCloseListener;
    /**
     * Run by both the Appnext interstitial and the Appnext rewarded-video close callbacks.
     */
    public static OnAdClosedListener appnextCloseListener;
    public static InterstitialAd googleInterstitial;
    /**
     * Set by onRewarded and cleared on close; a close without a reward skips the listener and the
     * reload.
     */
    public static boolean watchedVideo = false;
    public static RewardedVideoAd googleRewardedVideo;

    public interface OnGoogleAdClosedListener {
        void onAdClosed();
    }

    public interface OnAdClosedListener {

        void onAdClosed();

    }

    /**
     * Replaces any previous Appnext interstitial with a new one set up for autoplaying video in
     * portrait. It requests the ad only while the shared load count is under the limit.
     */
    public static void loadAppnextInterstitial(final Activity activity) {

        appnextInterstitial = new Interstitial(activity, AdConfig.appnextInterstitialPlacementId);

        appnextInterstitial.setButtonColor("#6AB344");
        appnextInterstitial.setAutoPlay(true);
        appnextInterstitial.setMute(false);
        appnextInterstitial.setCreativeType("video");
        appnextInterstitial.setOrientation("portrait");
        appnextInterstitial.setBackButtonCanClose(false);

        appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                if (appnextCloseListener != null)
                    appnextCloseListener.onAdClosed();
                // The stored priority picks the next interstitial: "Google" loads Google,
                // "AppNext" loads Appnext, and any other value, including the default for a
                // missing key, loads nothing.
                String priority = activity.getSharedPreferences("prafrence", Context.MODE_PRIVATE).getString("ad_priority2", "Default Password");

                switch(priority) {
                    case "Google":
                        FullScreenAdManager.loadGoogleInterstitial(activity);
                        break;
                    case "AppNext":
                        FullScreenAdManager.loadAppnextInterstitial(activity);
                        break;
                    default:
                        break;
                }
                AdConfig.onInterstitialClosed(activity);

            }
        });
        appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                // Only when Appnext has priority does a failed Appnext load fall back to showing a
                // Google interstitial, with a listener that does nothing.
                String priority = activity.getSharedPreferences("prafrence", Context.MODE_PRIVATE).getString("ad_priority2", "Default Password");

                switch(priority) {
                    case "AppNext":
                        FullScreenAdManager.showGoogleInterstitial(activity, new FullScreenAdManager.OnGoogleAdClosedListener() {
                            @Override
                            public void onAdClosed() {
                            }
                        });
                        break;
                }

            }
        });

        // The limit is 0 until the server config has been saved, so no load happens. With a limit
        // of 3, loads stop once the counter reaches 3, and Google interstitial loads raise the
        // same counter.
        int maxLoading = activity.getSharedPreferences("prafrence", Context.MODE_PRIVATE).getInt("g_interCount", 0);

        if (AdConfig.interstitialLoadCount < maxLoading) {
            appnextInterstitial.loadAd();
            AdConfig.interstitialLoadCount++;
        }
    }

    /**
     * The listener is called only on the paths that show nothing, which lets the caller continue
     * at once. After a real show, the close is reported through appnextCloseListener instead.
     */
    public static void showAppnextInterstitial(Activity activity, FullScreenAdManager.OnAdClosedListener listener) {

        if (AdConfig.canShowInterstitial()) {
            if(appnextInterstitial != null && appnextInterstitial.isAdLoaded()) {

                appnextInterstitial.showAd();
            }
            else {
                loadAppnextInterstitial(activity);

                if (listener == null)
                    return;

                listener.onAdClosed();
            }
        } else {
            loadAppnextInterstitial(activity);

            if (listener == null)
                return;

            listener.onAdClosed();
        }
    }


    /**
     * Builds and loads a new Appnext rewarded video. It is rebuilt after every close and, after a
     * pause, every error, whatever the error text.
     */
    public static void loadAppnextRewardedVideo(final Activity activity)
    {
        appnextRewardedVideo = new RewardedVideo(activity, AdConfig.appnextRewardedPlacementId);
        appnextRewardedVideo.setMode("multi");
        appnextRewardedVideo.setMute(false);
        appnextRewardedVideo.setMaxVideoLength(30);
        appnextRewardedVideo.setMinVideoLength(15);
        appnextRewardedVideo.setVideoLength("15");
        appnextRewardedVideo.setOrientation("portrait");
        appnextRewardedVideo.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {

// take action after ad was closed
                loadAppnextRewardedVideo(activity);
                // The next video is requested before the listener is told of the close.
                if (appnextCloseListener != null)
                    appnextCloseListener.onAdClosed();
            }
        });
        appnextRewardedVideo.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {

                switch (error) {
                    case "Connection Error": {
                    }break;
                    case "No Ads": {
                    }break;
                }
                // The pause keeps a lasting error from being retried in a tight loop.
                new Handler(Looper.getMainLooper()).postDelayed(() -> loadAppnextRewardedVideo(activity), 30000);

            }
        });
        appnextRewardedVideo.loadAd();
    }

    /**
     * Replaces the shared Google interstitial and its listener with new ones; the request is held
     * to the same shared cap as Appnext loads.
     */
    public static void loadGoogleInterstitial(final Activity activity) {
        googleInterstitial = new InterstitialAd(activity);
        googleInterstitial.setAdUnitId(AdConfig.googleInterstitialAdUnitId);
        googleInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Mirrors the Appnext error path: only under Google priority does a failed Google
                // load fall back to showing the Appnext interstitial.
                String priority = activity.getSharedPreferences("prafrence", Context.MODE_PRIVATE).getString("ad_priority2", "Default Password");

                switch(priority) {
                    case "Google":
                        showAppnextInterstitial(activity, new FullScreenAdManager.OnAdClosedListener() {
                            @Override
                            public void onAdClosed() {

                            }
                        });
                        break;

                }

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // Unlike the Appnext close, AdConfig is told of the close before the next network
                // is chosen.
                if (googleCloseListener != null)
                    googleCloseListener.onAdClosed();
                AdConfig.onInterstitialClosed(activity);
                String priority = activity.getSharedPreferences("prafrence", Context.MODE_PRIVATE).getString("ad_priority2", "Default Password");

                switch(priority) {
                    case "Google":
                        FullScreenAdManager.loadGoogleInterstitial(activity);
                        break;
                    case "AppNext":
                        FullScreenAdManager.loadAppnextInterstitial(activity);
                        break;
                    default:
                        break;
                }

            }
        });

        int maxLoading = activity.getSharedPreferences("prafrence", Context.MODE_PRIVATE).getInt("g_interCount", 0);

        if (AdConfig.interstitialLoadCount < maxLoading) {
            googleInterstitial.loadAd(new AdRequest.Builder().build());
            AdConfig.interstitialLoadCount++;
        }

    }

    /**
     * Same flow as showAppnextInterstitial: the listener runs only when nothing is shown, and a
     * shown ad reports its close through googleCloseListener.
     */
    public static void showGoogleInterstitial(Activity activity, FullScreenAdManager.OnGoogleAdClosedListener listener) {

        if (AdConfig.canShowInterstitial()) {
            if(googleInterstitial != null && googleInterstitial.isLoaded()) {

                googleInterstitial.show();
            }
            else {
                loadGoogleInterstitial(activity);

                if (listener == null)
                    return;

                listener.onAdClosed();
            }
        } else {
            loadGoogleInterstitial(activity);

            if (listener == null)
                return;

            listener.onAdClosed();
        }
       
    }

    /**
     * Initializes MobileAds with the app id, then fetches the shared rewarded-video instance and
     * sets its listener. The first request is made at the end of this method.
     */
    public static void loadGoogleRewardedVideo(Activity activity) {

        MobileAds.initialize(activity, AdConfig.googleAppId);

        googleRewardedVideo = MobileAds.getRewardedVideoAdInstance(activity);
        googleRewardedVideo.setRewardedVideoAdListener(new RewardedVideoAdListener() {

            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Only a close that follows onRewarded notifies googleCloseListener and requests a
                // new video; a close without the reward leaves the instance unloaded.
                if (watchedVideo) {
                    watchedVideo = false;

                    googleCloseListener.onAdClosed();

                    googleRewardedVideo.loadAd(AdConfig.googleRewardedAdUnitId, new AdRequest.Builder().build());
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                watchedVideo = true;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });

        // Request ads.
        googleRewardedVideo.loadAd(AdConfig.googleRewardedAdUnitId, new AdRequest.Builder().build());
    }

    /**
     * Requires the current layout to contain the appNextSuggestedApp view, since the result of
     * findViewById is used directly.
     */
    public static void loadAppnextNativeAd(Activity activity)
    {
        appnextNativeView = activity.findViewById(R.id.appNextSuggestedApp);
        appnextNativeView.load(AdConfig.appnextNativePlacementId, new AppnextDesignedNativeAdViewCallbacks() {
            @Override
            public void onAdClicked(AppnextDesignedNativeAdData appnextDesignedNativeAdData) {

            }

            @Override
            public void onAppnextAdsLoadedSuccessfully() {

            }

            @Override
            public void onAppnextAdsError(AppnextError appnextError) {

            }
        });
    }


}
