/*
 * Checks that the app's AppOpenManager shows its ad when the app comes to the foreground and loads
 * a fresh one after the show. It also checks that an ad older than the age limit is swapped for a
 * new one without being shown. A show that fails tells the test the ad was already used, since an
 * ad object shows only once.
 */
package example.downloader.Ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import example.downloader.LMvdActivity;
import example.downloader.LMvdApp;

/**
 * Runs in a JVM of its own (see pom.xml): ProcessLifecycleOwner is one for the whole JVM, and the
 * apps of other tests would stay its observers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    private static boolean shownBefore(AppOpenAd ad, Activity activity) {
        // Probing consumes the ad when the show succeeds, so each ad can be probed only once.
        boolean[] failed = {false};
        ad.show(activity, new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                failed[0] = true;
            }
        });
        shadowOf(getMainLooper()).idle();
        return failed[0];
    }

    @Test
    public void aFreshAdShowsEachTimeTheAppComesToTheForegroundAnAgedOneIsReplaced() {
        // Registering the lifecycle initializer lets ProcessLifecycleOwner see this app's
        // activities; without it no foreground event reaches the manager.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "videodr.videodownloader.lifecycle-process");
        AppOpenManager manager = ((LMvdApp) RuntimeEnvironment.getApplication()).appOpenManager;
        manager.loadAd();
        shadowOf(getMainLooper()).idle();
        AppOpenAd first = AppOpenManager.appOpenAd;
        assertNotNull(first);

        ActivityController<LMvdActivity> controller = Robolectric.buildActivity(LMvdActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        // Starting the first activity brings the app to the foreground. The manager then records
        // the activity, shows the first ad, and after the close has loaded a second.
        assertSame(controller.get(), AppOpenManager.currentActivity);
        assertFalse(AppOpenManager.isShowingAd);
        AppOpenAd second = AppOpenManager.appOpenAd;
        assertNotNull(second);
        assertNotSame(first, second);
        assertTrue(shownBefore(first, controller.get()));

        // Back to the foreground after more than four hours: the aged ad is replaced, not shown.
        controller.pause().stop();
        // ProcessLifecycleOwner reports the stop only after a short delay, so the clock moves past
        // it before the restart.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        manager.loadTime -= Duration.ofHours(5).toMillis();
        controller.start().resume();
        shadowOf(getMainLooper()).idle();
        assertNotSame(second, AppOpenManager.appOpenAd);
        assertFalse(shownBefore(second, controller.get()));
    }
}
