/*
 * Holds the ad unit ids and the process-wide ad state as static fields that the loaders, the
 * splash and the tests read and write directly. initAdSettings must run before the checks to read
 * the two intervals. Until it runs they stay 0 and hold nothing back. Every close handler stamps
 * the same lastAdClosedAt, so any dismissed ad restarts both interval clocks. The load methods
 * here only reset counters or ask the application's AppOpenManager for an ad.
 */
package example.downloader.Ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import example.downloader.LMvdApp;

/**
 * Ad unit ids, the state the ad helpers share and the rules that gate full-screen ads. Nothing is
 * shown before the splash has stored the remote configuration and set both flags.
 */
public class AdConfig {
    public static String interstitialAdUnitId = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String rewardedAdUnitId = "YOUR_ADMOB_REWARDED_INTERSTITIAL_ID";
    public static String appOpenAdUnitId = "YOUR_ADMOB_APP_OPEN_ID";
    public static String googleAppId = "YOUR_ADMOB_APP_ID";
    public static String googleInterstitialAdUnitId = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static String googleRewardedAdUnitId = "YOUR_ADMOB_REWARDED_VIDEO_ID";
    public static String appnextInterstitialPlacementId = "YOUR_APPNEXT_INTERSTITIAL_PLACEMENT_ID";
    public static String appnextRewardedPlacementId = "YOUR_APPNEXT_REWARDED_PLACEMENT_ID";
    public static String appnextNativePlacementId = "YOUR_APPNEXT_NATIVE_PLACEMENT_ID";

    public static AdClosedListener adClosedListener;
    public static Activity currentActivity;
    public static InterstitialAd interstitialAd;
    public static RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * Counters the loaders advance; loadInterstitialAds and loadRewardedAds set them back to zero,
     * and the tests use those calls as resets.
     */
    public static int interstitialCounter;
    public static int rewardedCounter;
    public static int interstitialLoadCount;

    private static boolean adsConfigured;
    private static boolean adsEnabled;
    private static int googleIntervalSeconds;
    private static int fbIntervalSeconds;
    /**
     * SystemClock.elapsedRealtime() when a full-screen ad last closed, -1 while none has.
     */
    public static long lastAdClosedAt = -1;

    public interface AdClosedListener {
        void onAdClosed();
    }

    public static void setAdsConfigured(boolean configured) {
        adsConfigured = configured;
    }

    public static void setAdsEnabled(boolean enabled) {
        adsEnabled = enabled;
    }

    /**
     * Reads the intervals, in seconds, that the splash stored in "prafrence".
     */
    public static void initAdSettings(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("prafrence", Context.MODE_PRIVATE);
        // A missing key reads as 0, and an interval of 0 always passes because the elapsed time is
        // never negative.
        googleIntervalSeconds = preferences.getInt("g_interval", 0);
        fbIntervalSeconds = preferences.getInt("fb_interval", 0);
    }

    /**
     * Audience Network interstitials wait fb_interval after the last full-screen close.
     */
    public static boolean isInterstitialEnabled() {
        return isRewardedEnabled() && intervalPassed(fbIntervalSeconds);
    }

    /**
     * Rewarded ads check only the two flags, so they may show right after another ad has closed;
     * the interstitial checks build on this one.
     */
    public static boolean isRewardedEnabled() {
        return adsConfigured && adsEnabled;
    }

    /**
     * Google and Appnext interstitials wait g_interval after the last full-screen close.
     */
    public static boolean canShowInterstitial() {
        return isRewardedEnabled() && intervalPassed(googleIntervalSeconds);
    }

    private static boolean intervalPassed(int seconds) {
        // Multiplying by 1000L keeps the product in long. For example, with 30 s and a close at
        // 100000 ms, 129999 ms gives false and 130000 ms gives true.
        return lastAdClosedAt < 0 || SystemClock.elapsedRealtime() - lastAdClosedAt >= seconds * 1000L;
    }

    public static void onAdDismissed(Activity activity) {
        // All three close handlers write the same stamp, so a close of any kind delays both
        // interstitial checks.
        lastAdClosedAt = SystemClock.elapsedRealtime();
    }

    public static void onRewardedAdDismissed(Activity activity) {
        lastAdClosedAt = SystemClock.elapsedRealtime();
    }

    public static void onInterstitialClosed(Activity activity) {
        lastAdClosedAt = SystemClock.elapsedRealtime();
    }

    public static void initMediation(Activity activity) {
        // The project holds no mediation adapter to start.
    }

    public static void loadBannerAds(Activity activity) {
        // The project holds no banner placement the splash could fill.
    }

    public static void loadNativeAds(Activity activity) {
        // The splash has no native ad view; loadAppnextNativeAd fills the main screen's.
    }

    /**
     * Starts this run's interstitial load allowances afresh.
     */
    public static void loadInterstitialAds(Activity activity) {
        interstitialCounter = 0;
        interstitialLoadCount = 0;
    }

    public static void loadRewardedAds(Activity activity) {
        rewardedCounter = 0;
    }

    /**
     * Requires the application to be LMvdApp, whose onCreate builds appOpenManager before any
     * activity can call this; another Application class throws ClassCastException.
     */
    public static void loadAppOpenAds(Activity activity) {
        ((LMvdApp) activity.getApplication()).appOpenManager.loadAd();
    }
}
