/*
 * Keeps at most one app-open ad loaded and shows it each time the whole app comes to the
 * foreground. The constructor registers the instance for per-activity callbacks, which track the
 * activity the ad is shown over. It also registers it with the process lifecycle, whose ON_START
 * calls showAdIfAvailable. Loading, showing and the full-screen callbacks share the static
 * appOpenAd and isShowingAd fields, so a dismissed or failed ad is cleared and a new load starts
 * at once. A loaded ad stays usable for four hours after loadTime.
 */
package example.downloader.Ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import example.downloader.LMvdApp;

import java.util.Date;

public class AppOpenManager implements
        LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Shared by every instance; set when a load succeeds and set to null once the ad is dismissed
     * or fails to show.
     */
    public static AppOpenAd appOpenAd = null;
    public static AdRequest adRequest;
    public static LMvdApp app;
    /**
     * Set on each activity start or resume and set to null when any activity is destroyed.
     */
    public static Activity currentActivity;
    public static AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * True from the moment the ad reports it is on screen until it is dismissed, so a second
     * ON_START cannot show another ad on top of it.
     */
    public static boolean isShowingAd = false;
    /**
     * Wall-clock milliseconds of the last successful load; it stays 0 until then, which makes the
     * age check fail.
     */
    public long loadTime = 0;

    public AppOpenManager(LMvdApp myApplication) {
        app = myApplication;
        app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Compares the ad's age with numHours; for 4 hours the limit is 4 × 3,600,000 = 14,400,000 ms,
     * so an ad loaded 14,400,001 ms ago counts as expired.
     */
    private boolean isLoadTimeWithinHours(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public void loadAd() {
        // Skips the request while a fresh ad is already held.
        if (isAdAvailable())
            return;
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                    }

                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        // The ad is only stored here; it is not shown until the next ON_START.
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }
                };
        adRequest = createAdRequest();
        // Requests a portrait ad for the unit id from AdConfig; the result arrives later through
        // loadCallback.
        AppOpenAd.load(
                app, AdConfig.appOpenAdUnitId, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback);
    }

    public boolean isAdAvailable() {
        long hours = 4;
        // Available means loaded and no older than four hours.
        return appOpenAd != null && isLoadTimeWithinHours(hours);
    }

    public void showAdIfAvailable() {
        // When an ad is already on screen or none is usable, nothing is shown and a load is
        // requested instead.
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The ad is cleared before loadAd so that isAdAvailable returns false
                            // and the reload is not skipped.
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // An ad that failed to show is replaced, as a used one is.
                            appOpenAd = null;
                            loadAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            // Shows the ad over the activity last started or resumed.
            appOpenAd.show(currentActivity, fullScreenContentCallback);

        }
        else {
            // Covers both a missing or expired ad and an ad already showing; loadAd itself returns
            // early when a fresh ad is held.
            loadAd();
        }
    }


    /**
     * Runs when the app as a whole comes to the foreground, not on every activity start, because
     * the observer is registered with ProcessLifecycleOwner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }


}
