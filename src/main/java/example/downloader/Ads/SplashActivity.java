/*
 * Startup screen that fetches the ad configuration from a server, stores it, initializes the ad
 * SDKs and then opens LMvdActivity. onCreate calls checkConnectionAndLoad, which either sends the
 * request or shows a dialog that cannot be cancelled, whose Retry button runs the check again. A
 * successful response is parsed with Gson and copied into allAds and the prafrence shared
 * preferences. Then the ad networks are initialized, ads are preloaded and, after one second, the
 * main activity starts and this one finishes. A failed request waits RETRY_DELAY_MS and goes back
 * through the connectivity check.
 */
package example.downloader.Ads;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import c.d.d.e0;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.appnext.base.Appnext;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import example.downloader.LMvdActivity;
import example.downloader.model.DataEntry;
import example.downloader.model.DataResponse;

import java.util.ArrayList;
import java.util.Arrays;

import videodr.videodownloader.R;

public class SplashActivity extends AppCompatActivity  {
    /**
     * Three seconds between a failed request and the next connectivity check.
     */
    static final long RETRY_DELAY_MS = 3000;
    /**
     * Created on the first attempt and reused for retries.
     */
    RequestQueue requestQueue;
    /**
     * Static, so it is shared across instances. Each successful response replaces its entries.
     */
    public static ArrayList<DataEntry> allAds=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkConnectionAndLoad();
    }

    private void loadConfigAndInitAds() {
        // GET request whose URL is the six string resources joined in the order shown.
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                this.getResources().getString(R.string.sdfj327ryfe)+this.getResources().getString(R.string.nbsvdkjty47rfr4)+this.getResources().getString(R.string.safoiuv76gvf)+this.getResources().getString(R.string.sdfewouh473t6fr)+this.getResources().getString(R.string.xcvkjehr8t7edr)+this.getResources().getString(R.string.zxvekrsjt875ygvghljkdgfvbncb),

                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                            GsonBuilder gs = new GsonBuilder();
                            // Only fields marked with Gson's Expose annotation are read from the
                            // JSON; unmarked fields keep their defaults.
                            gs.excludeFieldsWithoutExposeAnnotation();
                            Gson g = gs.create();

                            // The entry list from the response replaces allAds, and the settings
                            // below are read from it by position.
                            DataResponse myData = g.fromJson(response, DataResponse.class);
                            allAds.clear();
                            allAds.addAll(myData.getUser());
                            AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_HASH");
                            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                                    .setTestDeviceIds(Arrays.asList("YOUR_ADMOB_TEST_DEVICE_ID")).build());

                            SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("prafrence", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // The list must hold at least 26 entries, since index 25 is the
                            // highest read. Entries 2–5 and 13–16 must hold integer text, because
                            // Integer.parseInt throws NumberFormatException otherwise and commit
                            // is never reached.
                            editor.putString("ad_priority",allAds.get(0).getDataValue());
                            // ad_priority2 is the key the FullScreenAdManager callbacks read to
                            // choose the next interstitial network.
                            editor.putString("ad_priority2",allAds.get(25).getDataValue());
                            editor.putInt("g_interval",Integer.parseInt(allAds.get(2).getDataValue()));
                            editor.putInt("g_bannerCount",Integer.parseInt(allAds.get(3).getDataValue()));
                            // g_interCount is the cap that FullScreenAdManager compares with
                            // AdConfig.interstitialLoadCount before each interstitial load.
                            editor.putInt("g_interCount",Integer.parseInt(allAds.get(4).getDataValue()));
                            editor.putInt("g_nativeCount",Integer.parseInt(allAds.get(5).getDataValue()));
                            editor.putInt("fb_interval",Integer.parseInt(allAds.get(13).getDataValue()));
                            editor.putInt("fb_bannerCount",Integer.parseInt(allAds.get(14).getDataValue()));
                            editor.putInt("fb_interCount",Integer.parseInt(allAds.get(15).getDataValue()));
                            editor.putInt("fb_nativeCount",Integer.parseInt(allAds.get(16).getDataValue()));
                            // commit writes the values synchronously before any of the ad loads
                            // below start.
                            editor.commit();

                            AdConfig.setAdsConfigured(true);
                            AdConfig.setAdsEnabled(true);



                                /* Now Start initialize all Ads providers */
                                MobileAds.initialize(SplashActivity.this, new OnInitializationCompleteListener() {
                                    // The completion callback is empty, so nothing below waits for
                                    // MobileAds to finish initializing.
                                    @Override
                                    public void onInitializationComplete(InitializationStatus initializationStatus) {



                                    }
                                });

                                AdConfig.initAdSettings(SplashActivity.this);
                                e0.c(true);
                                c.d.d.l1.a_2.h(SplashActivity.this);

                                AdConfig.initMediation(SplashActivity.this);

                                AudienceNetworkInitializer.initAudienceNetwork(SplashActivity.this);

                                Appnext.init(SplashActivity.this);
                                Appnext.setParam("consent","true");

                                AdConfig.loadBannerAds(SplashActivity.this);

                                AdConfig.loadNativeAds(SplashActivity.this);

                                AdConfig.loadInterstitialAds(SplashActivity.this);

                                AdConfig.loadRewardedAds(SplashActivity.this);

                                AdConfig.loadAppOpenAds(SplashActivity.this);

                                AdLoader.loadRewarded(SplashActivity.this);
                                AdLoader.loadInterstitial(SplashActivity.this);
                                // These two interstitial loads share interstitialLoadCount, so
                                // with a g_interCount of 1 and the counter at 0 on entry, only the
                                // Google one is requested.
                                FullScreenAdManager.loadGoogleInterstitial(SplashActivity.this);
                                FullScreenAdManager.loadAppnextInterstitial(SplashActivity.this);
                                FullScreenAdManager.loadGoogleRewardedVideo(SplashActivity.this);
                                FullScreenAdManager.loadAppnextRewardedVideo(SplashActivity.this);


                                    // Hands over to LMvdActivity after one second on this thread
                                    // without waiting for the ad loads started above.
                                    new Handler().postDelayed(new Runnable()
                                    {
                                        @Override
                                        public void run() {
                                            // Starts LMvdActivity once the delay is over

                                            startActivity(new Intent(SplashActivity.this, LMvdActivity.class));
                                            finish();
                                        }
                                    }, 1000);



                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                                // Any request error goes back through the connectivity check
                                // after a pause, with no limit.
                                new Handler().postDelayed(SplashActivity.this::checkConnectionAndLoad, RETRY_DELAY_MS);

                    }
                }) ;

        // One Volley queue serves every attempt.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);

        requestQueue.add(stringRequest);
    }


    @SuppressLint("NewApi")
    void checkConnectionAndLoad() {
        // Offline, the dialog is shown instead of the request; Retry repeats the same check, so
        // the dialog returns until a connection is found.
        if (NetworkUtils.isNetworkAvailable(this))
            loadConfigAndInitAds();
        else
            new AlertDialog.Builder(this).setMessage("Please check your internet connection!" )
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkConnectionAndLoad();
                        }
                    })
                    .setCancelable(false)
                    .show();
    }
}
