/*
 * Starts the splash under Robolectric against a local ConfigServer serving a stub config.json,
 * with the network state set through shadow connectivity. The tests follow the splash online,
 * offline with its retry dialog, after a failed request, and on an older SDK level. They check
 * what it stores under "prafrence", which ads it loads, and that it opens LMvdActivity and
 * finishes. Volley answers on its own threads, so idleUntil polls the looper until the expected
 * state appears.
 */
package example.downloader.Ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import configserver.ConfigServer;
import example.downloader.LMvdActivity;
import videodr.videodownloader.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * No transport at all: setNetwork then reports the active network with empty capabilities.
     */
    private static final int OFFLINE = -1;
    private ConfigServer server;

    @Before
    public void setUp() {
        // Each start is a new process in the app's life: no flags or ads from before.
        AdConfig.setAdsConfigured(false);
        AdConfig.setAdsEnabled(false);
        AdConfig.rewardedInterstitialAd = null;
        AppOpenManager.appOpenAd = null;
    }

    @After
    public void tearDown() {
        if (server != null)
            server.stop();
    }

    private void startServer() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // The number is parsed from an app string resource; a non-numeric value throws
        // NumberFormatException.
        server = new ConfigServer(Integer.parseInt(context.getString(R.string.xcvkjehr8t7edr)),
                new File("stubs/configserver/config.json"));
        server.start();
    }

    private static void setNetwork(int transport) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (transport != OFFLINE)
            shadowOf(caps).addTransportType(transport);
        // Replaces the capabilities of the current active network, so later checks in the splash
        // see the new state.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds of real time, before the assertion fails
        // the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void onlineStartStoresTheServedConfigurationStartsTheAdsAndOpensTheMainScreen() throws Exception {
        startServer();
        setNetwork(NetworkCapabilities.TRANSPORT_WIFI);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SharedPreferences prefs = splash.getSharedPreferences("prafrence", Context.MODE_PRIVATE);
        // Waits for the stored configuration, marked by fb_nativeCount.
        idleUntil(() -> prefs.contains("fb_nativeCount"));

        assertEquals("FB", prefs.getString("ad_priority", null));
        assertEquals("Google", prefs.getString("ad_priority2", null));
        // served lines up index by index with keys; these are the values of the stub config.json.
        int[] served = {30, 2, 3, 4, 45, 5, 6, 7};
        String[] keys = {"g_interval", "g_bannerCount", "g_interCount", "g_nativeCount",
                "fb_interval", "fb_bannerCount", "fb_interCount", "fb_nativeCount"};
        for (int i = 0; i < keys.length; i++)
            assertEquals(keys[i], served[i], prefs.getInt(keys[i], -1));
        // True only once the splash has set both flags.
        assertTrue(AdConfig.isRewardedEnabled());

        shadowOf(getMainLooper()).idle();
        assertTrue(AdConfig.interstitialAd.isAdLoaded());
        assertNotNull(AdConfig.rewardedInterstitialAd);
        assertTrue(FullScreenAdManager.googleInterstitial.isLoaded());
        assertTrue(FullScreenAdManager.appnextInterstitial.isAdLoaded());
        assertTrue(FullScreenAdManager.googleRewardedVideo.isLoaded());
        assertNotNull(AppOpenManager.appOpenAd);

        // The splash stays on screen until the clock moves on, then starts LMvdActivity and
        // finishes.
        assertFalse(splash.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LMvdActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineStartAsksForTheNetworkAndRetryGoesOnOnceItIsBack() throws Exception {
        startServer();
        setNetwork(OFFLINE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please check your internet connection!",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The dialog cannot be dismissed by back or an outside touch; the positive button retries.
        assertFalse(shadowOf(dialog).isCancelable());

        setNetwork(NetworkCapabilities.TRANSPORT_CELLULAR);
        // The network comes back before the click, so the retry finds it and sends the request.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SharedPreferences prefs = splash.getSharedPreferences("prafrence", Context.MODE_PRIVATE);
        idleUntil(() -> prefs.contains("ad_priority"));
    }

    @Test
    public void aFailedRequestGoesBackToTheNetworkCheckAfterAPauseOnTheSameQueue() throws Exception {
        // No server: the request fails, and the check that follows finds the network gone. The
        // start is offline, so that the request is sent here, where the test sees it end.
        setNetwork(OFFLINE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        setNetwork(NetworkCapabilities.TRANSPORT_WIFI);
        // Called directly with the network up, so the request is sent now and its queue exists to
        // be watched.
        splash.checkConnectionAndLoad();
        RequestQueue queue = splash.requestQueue;
        boolean[] failed = {false};
        // The flag is ORed so it stays true once the request has finished, whatever later events
        // arrive.
        queue.addRequestEventListener((request, event) -> failed[0] |= event == RequestQueue.RequestEvent.REQUEST_FINISHED);
        // Going offline before the failure makes the check after it find no network.
        setNetwork(OFFLINE);
        idleUntil(() -> failed[0]);
        // No new dialog at once: the check waits RETRY_DELAY_MS after the failure.
        assertSame(asked, ShadowDialog.getLatestDialog());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.RETRY_DELAY_MS));
        asked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());

        setNetwork(NetworkCapabilities.TRANSPORT_WIFI);
        splash.checkConnectionAndLoad();
        // A second attempt uses the same queue rather than a new one.
        assertSame(queue, splash.requestQueue);
    }

    @Test
    public void anOlderAndroidStoresTheConfigurationAndOpensTheMainScreenToo() throws Exception {
        startServer();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field shared by every test in the JVM, so finally restores it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            idleUntil(() -> splash.getSharedPreferences("prafrence", Context.MODE_PRIVATE).contains("fb_nativeCount"));
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(splash.isFinishing());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
