/*
 * Loads and shows full-screen ads from two SDKs, Audience Network interstitials and Google Mobile
 * Ads rewarded interstitials, and chains between them by the "ad_priority" string in the
 * "prafrence" shared preferences. Loaded ads, counters and the caller's close listener live in
 * static AdConfig fields, so a show call stores the listener that later dismissal or failure
 * callbacks invoke. After a dismissal the priority picks which network reloads, and after a
 * failure it decides whether the other network is tried. Loads are capped by comparing a counter
 * with the "fb_interCount" or "g_interCount" preference.
 */
package example.downloader.Ads;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public class AdLoader {

    /**
     * Builds a new interstitial and stores it in AdConfig.interstitialAd even when the cap stops
     * the load, so a later showInterstitial finds an unloaded ad and calls this method again.
     */
    public static void loadInterstitial(final Activity activity) {
        AudienceNetworkAds.initialize(activity);

        InterstitialAd interstitialAd = new InterstitialAd(
                activity,
                AdConfig.interstitialAdUnitId
        );

        InterstitialAdListener adListener = new InterstitialAdListener() {

             @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The listener saved by the most recent showInterstitial or showRewarded call runs
                // before the next ad is requested.
                if (AdConfig.adClosedListener != null) {
                    AdConfig.adClosedListener.onAdClosed();
                }
                String priority = activity.getSharedPreferences("prafrence", Context.MODE_PRIVATE).getString("ad_priority", "Default Password");

                // Only the exact strings "FB" and "Google" trigger a reload; any other value,
                // including the "Default Password" fallback, reloads nothing.
                switch (priority) {
                    case "FB":
                        // FB -> FB
                        AdLoader.loadInterstitial(activity); // reload FB
                        break;
                    case "Google":
                        AdLoader.loadRewarded(activity); // reload G
                        break;
                }
                AdConfig.onAdDismissed(activity);
            }

           @Override
           public void onError(Ad ad, AdError adError) {
               // Ad error callback
               String priority = activity.getSharedPreferences("prafrence", Context.MODE_PRIVATE).getString("ad_priority", "Default Password");
               // With "FB" a failed interstitial falls back to showRewarded with an empty
               // listener, which also replaces AdConfig.adClosedListener; with "Google" nothing
               // happens.
               switch (priority) {
                   case "FB":
                       // FB -> G
                       AdLoader.showRewarded(activity, new AdConfig.AdClosedListener() {
                           @Override
                           public void onAdClosed() {
                           }
                       });
                       break;
                   case "Google":
                       break;
               }
           }
            @Override
            public void onLoggingImpression(Ad ad) {
            }


            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        };


        AdConfig.interstitialAd = interstitialAd;
        // Example: with fb_interCount 3, loads are issued while the counter is 0, 1 and 2, and
        // later calls with the counter at 3 only replace the stored ad object; a missing
        // preference reads as 0, so no load is issued.
        int maxLoading = activity.getSharedPreferences("prafrence", Context.MODE_PRIVATE).getInt("fb_interCount", 0);
        if (AdConfig.interstitialCounter < maxLoading) {
            AdConfig.interstitialAd.loadAd(
                    AdConfig.interstitialAd.buildLoadAdConfig()
                            .withAdListener(adListener)
                        .build());
            // The counter rises when the load is requested, not when it succeeds, so failed loads
            // also use up the cap.
            AdConfig.interstitialCounter++;
        }
    }

    /**
     * The activity and listener are saved globally; when interstitials are disabled, or none is
     * loaded, the listener runs at once so the caller does not wait, and in the not-loaded case a
     * new load is started.
     */
    public static void showInterstitial(Activity activity, AdConfig.AdClosedListener listener) {
        AdConfig.currentActivity = activity;
        AdConfig.adClosedListener = listener;

        if (AdConfig.isInterstitialEnabled()) {
            if (AdConfig.interstitialAd != null && AdConfig.interstitialAd.isAdLoaded()) {
                AdConfig.interstitialAd.show();
                // Returning here leaves the listener call to onInterstitialDismissed.
                return;
            }
            loadInterstitial(AdConfig.currentActivity);
        }
        if (AdConfig.adClosedListener != null) {
            AdConfig.adClosedListener.onAdClosed();
        }
    }


    /**
     * Shows the stored rewarded ad when one exists; otherwise it requests a load and runs the
     * listener immediately.
     */
    public static void showRewarded(Activity activity, AdConfig.AdClosedListener listener) {

        AdConfig.adClosedListener = listener;

        if (AdConfig.isRewardedEnabled()) {
            if (AdConfig.rewardedInterstitialAd != null) {

                // The reward callback does nothing; the close listener is invoked from the
                // FullScreenContentCallback attached in loadRewarded.
                AdConfig.rewardedInterstitialAd.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                    }
                });
            } else {
                loadRewarded(activity);
                if (AdConfig.adClosedListener != null) {
                    AdConfig.adClosedListener.onAdClosed();
                }
            }
        } else {
            // The disabled path still requests a load, bounded by the g_interCount cap.
            loadRewarded(activity);
            if (AdConfig.adClosedListener != null) {
                AdConfig.adClosedListener.onAdClosed();
            }
        }
    }

    public static void loadRewarded(Activity activity) {
        RewardedInterstitialAdLoadCallback callback = new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {

                // The ad is stored before its callbacks are attached, and showRewarded checks only
                // that this field is non-null.
                AdConfig.rewardedInterstitialAd = rewardedInterstitialAd;

                rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        if (AdConfig.adClosedListener != null) {
                            AdConfig.adClosedListener.onAdClosed();
                        }
                        // Order on dismissal: caller's listener, then
                        // AdConfig.onRewardedAdDismissed, then a reload chosen by priority.
                        AdConfig.onRewardedAdDismissed(activity);
                        String priority = activity.getSharedPreferences("prafrence", Context.MODE_PRIVATE).getString("ad_priority", "Default Password");
                        switch (priority) {
                            case "FB":
                                AdLoader.loadInterstitial(activity);
                                break;
                            case "Google":
                                AdLoader.loadRewarded(activity);
                                break;
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        String priority = activity.getSharedPreferences("prafrence", Context.MODE_PRIVATE).getString("ad_priority", "Default Password");
                        // The caller's listener runs as after a close, directly or from the
                        // fallback.
                        switch (priority) {
                            // "FB" and any unknown priority just run the listener; "Google" passes
                            // the current listener to showInterstitial, which runs it after the
                            // interstitial closes or at once when none is loaded.
                            case "FB":
                            default:
                                if (AdConfig.adClosedListener != null) {
                                    AdConfig.adClosedListener.onAdClosed();
                                }
                                break;
                            case "Google":
                                // Google -> FB
                                showInterstitial(activity, AdConfig.adClosedListener);
                                break;
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // With "FB" a failed load does nothing; with "Google" an interstitial is shown
                // with an empty listener, which replaces AdConfig.adClosedListener.
                String priority = activity.getSharedPreferences("prafrence", Context.MODE_PRIVATE).getString("ad_priority", "Default Password");
                switch (priority) {
                    case "FB":
                        break;
                    case "Google":
                        // Google -> FB
                        showInterstitial(activity, new AdConfig.AdClosedListener() {
                            @Override
                            public void onAdClosed() {
                            }
                        });
                        break;
                }
            }
        };
        int maxLoading = activity.getSharedPreferences("prafrence", Context.MODE_PRIVATE).getInt("g_interCount", 0);
        // Same cap pattern as loadInterstitial, using g_interCount and AdConfig.rewardedCounter.
        if (AdConfig.rewardedCounter < maxLoading) {
            RewardedInterstitialAd.load(
                    activity,
                    AdConfig.rewardedAdUnitId,
                    new AdRequest.Builder().build(),
                    callback
            );
            AdConfig.rewardedCounter++;
        }
    }
}
