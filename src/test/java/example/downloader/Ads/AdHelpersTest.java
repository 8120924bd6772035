/*
 * Drives the ad helpers on a Robolectric main screen, where the network SDKs' loads, shows and
 * closes complete only when the main looper is idled. setUp resets every static flag, counter, ad
 * and listener so each test starts like a fresh process. configure stores a configuration the way
 * the splash does before enabling ads. The tests then check the interval gates, reloads after a
 * close, the per-network load caps, and which network a failed load or show falls back to under
 * each priority.
 */
package example.downloader.Ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import example.downloader.LMvdActivity;
import videodr.videodownloader.R;

@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {
    private Activity activity;
    private final List<String> closed = new ArrayList<>();
    private String[] ids;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LMvdActivity.class).setup().get();
        // The ids are saved because tests blank some of them to force load errors; restoreIds puts
        // them back after each test.
        ids = new String[]{AdConfig.interstitialAdUnitId, AdConfig.rewardedAdUnitId,
                AdConfig.googleInterstitialAdUnitId, AdConfig.appnextInterstitialPlacementId};
        AdConfig.setAdsConfigured(false);
        AdConfig.setAdsEnabled(false);
        AdConfig.lastAdClosedAt = -1;
        AdConfig.adClosedListener = null;
        AdConfig.interstitialAd = null;
        AdConfig.rewardedInterstitialAd = null;
        AdConfig.loadInterstitialAds(activity);
        AdConfig.loadRewardedAds(activity);
        FullScreenAdManager.googleInterstitial = null;
        FullScreenAdManager.appnextInterstitial = null;
        // These listeners record which network's close path ran, including fallbacks the test did
        // not start directly.
        FullScreenAdManager.googleCloseListener = () -> closed.add("google");
        FullScreenAdManager.appnextCloseListener = () -> closed.add("appnext");
    }

    @After
    public void restoreIds() {
        AdConfig.interstitialAdUnitId = ids[0];
        AdConfig.rewardedAdUnitId = ids[1];
        AdConfig.googleInterstitialAdUnitId = ids[2];
        AdConfig.appnextInterstitialPlacementId = ids[3];
    }

    /** Stores a configuration as the splash does, with intervals of 30 s. */
    private void configure(String priority, String priority2, int gInterCount, int fbInterCount) {
        activity.getSharedPreferences("prafrence", Context.MODE_PRIVATE).edit()
                .putString("ad_priority", priority).putString("ad_priority2", priority2)
                .putInt("g_interCount", gInterCount).putInt("fb_interCount", fbInterCount)
                .putInt("g_interval", 30).putInt("fb_interval", 30).commit();
        // The values are stored before initAdSettings reads the intervals, and the flags go on
        // last, in the splash's order.
        AdConfig.initAdSettings(activity);
        AdConfig.setAdsConfigured(true);
        AdConfig.setAdsEnabled(true);
    }

    /**
     * Runs every task already queued on the main looper without moving the clock.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static void waitSeconds(int seconds) {
        // Advances the Robolectric clock, which also moves the SystemClock.elapsedRealtime() that
        // the interval checks use.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void fullScreenAdsWaitForTheConfigurationAndTheirIntervals() {
        activity.getSharedPreferences("prafrence", Context.MODE_PRIVATE).edit()
                .putInt("g_interval", 10).putInt("fb_interval", 20).commit();
        AdConfig.initAdSettings(activity);
        AdConfig.setAdsConfigured(true);
        // One flag alone enables nothing.
        assertFalse(AdConfig.isRewardedEnabled() || AdConfig.isInterstitialEnabled() || AdConfig.canShowInterstitial());
        AdConfig.setAdsConfigured(false);
        AdConfig.setAdsEnabled(true);
        assertFalse(AdConfig.isRewardedEnabled() || AdConfig.isInterstitialEnabled() || AdConfig.canShowInterstitial());
        AdConfig.setAdsConfigured(true);
        // No ad has closed yet, so lastAdClosedAt is -1 and both intervals pass.
        assertTrue(AdConfig.isRewardedEnabled() && AdConfig.isInterstitialEnabled() && AdConfig.canShowInterstitial());

        AdConfig.onRewardedAdDismissed(activity);
        assertTrue(AdConfig.isRewardedEnabled());
        // A rewarded close restarts both interval clocks but leaves rewarded ads allowed.
        assertFalse(AdConfig.isInterstitialEnabled() || AdConfig.canShowInterstitial());
        waitSeconds(10);
        assertTrue(AdConfig.canShowInterstitial());
        // After 10 s the 10 s Google interval has passed (10000 >= 10000 ms) but the 20 s Audience
        // Network one has not.
        assertFalse(AdConfig.isInterstitialEnabled());
        waitSeconds(10);
        assertTrue(AdConfig.isInterstitialEnabled());
    }

    @Test
    public void audienceNetworkInterstitialShowsThenReloadsByPriority() {
        configure("FB", "Google", 0, 2);
        AdLoader.loadInterstitial(activity);
        idle();
        com.facebook.ads.InterstitialAd shown = AdConfig.interstitialAd;
        assertTrue(shown.isAdLoaded());

        AdLoader.showInterstitial(activity, () -> closed.add("listener"));
        // The listener is not called when show returns, only once the close has run on the looper.
        assertTrue(closed.isEmpty());
        idle();
        assertEquals(List.of("listener"), closed);
        // A close replaces the ad with a newly loaded one and starts the fb_interval of 30 s.
        assertNotSame(shown, AdConfig.interstitialAd);
        assertTrue(AdConfig.interstitialAd.isAdLoaded());
        assertFalse(AdConfig.isInterstitialEnabled());
    }

    @Test
    public void admobRewardedInterstitialShowsThenReloadsByPriority() {
        configure("Google", "Google", 2, 0);
        AdLoader.loadRewarded(activity);
        idle();
        RewardedInterstitialAd shown = AdConfig.rewardedInterstitialAd;
        assertNotNull(shown);

        AdLoader.showRewarded(activity, () -> closed.add("listener"));
        idle();
        assertEquals(List.of("listener"), closed);
        assertNotSame(shown, AdConfig.rewardedInterstitialAd);
        // Two loads, the first and the reload after the close, give a count of 2.
        assertEquals(2, AdConfig.rewardedCounter);
        assertFalse(AdConfig.canShowInterstitial());
    }

    @Test
    public void googleAndAppnextInterstitialsShowThenReloadByPriority2() {
        configure("FB", "Google", 4, 0);
        FullScreenAdManager.loadGoogleInterstitial(activity);
        idle();
        com.google.android.gms.ads.InterstitialAd google = FullScreenAdManager.googleInterstitial;
        // A null listener still triggers the googleCloseListener set in setUp.
        FullScreenAdManager.showGoogleInterstitial(activity, null);
        idle();
        assertEquals(List.of("google"), closed);
        assertNotSame(google, FullScreenAdManager.googleInterstitial);
        assertTrue(FullScreenAdManager.googleInterstitial.isLoaded());
        assertFalse(AdConfig.canShowInterstitial());

        // The wait puts the 30 s g_interval behind the Google close before the Appnext ad is
        // shown.
        waitSeconds(30);
        configure("FB", "AppNext", 4, 0);
        FullScreenAdManager.loadAppnextInterstitial(activity);
        idle();
        com.appnext.ads.interstitial.Interstitial appnext = FullScreenAdManager.appnextInterstitial;
        FullScreenAdManager.showAppnextInterstitial(activity, null);
        idle();
        assertEquals(List.of("google", "appnext"), closed);
        assertNotSame(appnext, FullScreenAdManager.appnextInterstitial);
        assertTrue(FullScreenAdManager.appnextInterstitial.isAdLoaded());
        // Each network's initial load plus its reload after the close share interstitialLoadCount:
        // 2 + 2 = 4.
        assertEquals(4, AdConfig.interstitialLoadCount);
    }

    @Test
    public void rewardedVideosAreBuiltAndTheNativeAdFillsTheMainScreensView() {
        // No configure here: these loads run with the flags off.
        FullScreenAdManager.loadGoogleRewardedVideo(activity);
        FullScreenAdManager.loadAppnextRewardedVideo(activity);
        idle();
        assertTrue(FullScreenAdManager.googleRewardedVideo.isLoaded());
        assertTrue(FullScreenAdManager.appnextRewardedVideo.isAdLoaded());
        assertSame(activity.findViewById(R.id.appNextSuggestedApp), FullScreenAdManager.appnextNativeView);
    }

    @Test
    public void audienceNetworkLoadsAreCappedAndAnErrorUnderFbFallsBackToAdmob() {
        configure("FB", "Google", 1, 1);
        AdLoader.loadInterstitial(activity);
        AdLoader.loadInterstitial(activity);
        idle();
        // With fb_interCount 1, the test expects the ad held after a second load not to be loaded.
        assertFalse(AdConfig.interstitialAd.isAdLoaded());

        // Nothing loaded: show loads again (still capped here) and the caller goes on at once.
        AdLoader.showInterstitial(activity, () -> closed.add("listener"));
        assertEquals(List.of("listener"), closed);

        AdConfig.loadInterstitialAds(activity);
        // With the counters reset, a blank id makes the Audience Network load fail; under
        // ad_priority FB that falls back to one AdMob rewarded load.
        AdConfig.interstitialAdUnitId = "";
        AdLoader.loadInterstitial(activity);
        idle();
        assertEquals(1, AdConfig.rewardedCounter);
        assertNotNull(AdConfig.rewardedInterstitialAd);

        configure("Google", "Google", 1, 1);
        AdConfig.loadInterstitialAds(activity);
        AdConfig.loadRewardedAds(activity);
        AdLoader.loadInterstitial(activity);
        idle();
        // The id is still blank, but under ad_priority Google the same failure loads no rewarded
        // ad.
        assertEquals(0, AdConfig.rewardedCounter);
    }

    @Test
    public void admobLoadsAreCappedAndFailuresUnderGoogleFallBackToAudienceNetwork() {
        configure("Google", "Google", 1, 3);
        AdLoader.loadRewarded(activity);
        idle();
        RewardedInterstitialAd first = AdConfig.rewardedInterstitialAd;
        AdConfig.rewardedInterstitialAd = null;
        AdLoader.loadRewarded(activity);
        idle();
        // With g_interCount 1, the second load is over the cap and leaves the field null.
        assertNull(AdConfig.rewardedInterstitialAd);

        // A second show of the same ad fails to show and falls back, with the caller's listener.
        AdConfig.rewardedInterstitialAd = first;
        AdLoader.showRewarded(activity, null);
        idle();
        // The wait puts the 30 s intervals behind the first show's close.
        waitSeconds(30);
        AdLoader.showRewarded(activity, () -> closed.add("listener"));
        idle();
        assertEquals(1, AdConfig.interstitialCounter);
        assertEquals(List.of("listener"), closed);

        AdConfig.interstitialAd = null;
        AdConfig.loadRewardedAds(activity);
        // A blank id makes the AdMob load fail; under ad_priority Google that falls back to a
        // second Audience Network load.
        AdConfig.rewardedAdUnitId = "";
        AdLoader.loadRewarded(activity);
        idle();
        assertEquals(2, AdConfig.interstitialCounter);

        configure("FB", "Google", 1, 3);
        AdConfig.loadRewardedAds(activity);
        AdLoader.loadRewarded(activity);
        idle();
        // Under ad_priority FB the same failure does not fall back, and a failed show still calls
        // the caller's listener.
        assertEquals(2, AdConfig.interstitialCounter);
        AdConfig.rewardedInterstitialAd = first;
        AdLoader.showRewarded(activity, () -> closed.add("FB"));
        idle();
        assertEquals(List.of("listener", "FB"), closed);
    }

    @Test
    public void interstitialLoadsShareOneCapAndFailuresFallBackByPriority2() {
        configure("FB", "Google", 1, 0);
        FullScreenAdManager.loadGoogleInterstitial(activity);
        FullScreenAdManager.loadAppnextInterstitial(activity);
        idle();
        assertTrue(FullScreenAdManager.googleInterstitial.isLoaded());
        // Google and Appnext interstitials share one cap, so with g_interCount 1 the Appnext load
        // after the Google one leaves no loaded ad.
        assertFalse(FullScreenAdManager.appnextInterstitial.isAdLoaded());

        configure("FB", "Google", 4, 0);
        FullScreenAdManager.loadAppnextInterstitial(activity);
        AdConfig.googleInterstitialAdUnitId = "";
        FullScreenAdManager.loadGoogleInterstitial(activity);
        idle();
        // The Google load fails on the blank id, and under ad_priority2 Google the test expects
        // the Appnext close listener to run.
        assertEquals(List.of("appnext"), closed);

        // Within g_interval of that close nothing shows: the caller goes on at once.
        FullScreenAdManager.showGoogleInterstitial(activity, () -> closed.add("listener"));
        assertEquals(List.of("appnext", "listener"), closed);

        waitSeconds(30);
        configure("FB", "AppNext", 8, 0);
        AdConfig.googleInterstitialAdUnitId = ids[2];
        FullScreenAdManager.loadGoogleInterstitial(activity);
        AdConfig.appnextInterstitialPlacementId = "";
        FullScreenAdManager.loadAppnextInterstitial(activity);
        idle();
        // With ad_priority2 AppNext the roles swap: the Appnext failure hands over to Google.
        assertEquals(List.of("appnext", "listener", "google"), closed);
    }
}
