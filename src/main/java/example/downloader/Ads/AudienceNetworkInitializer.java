/*
 * Starts the Audience Network SDK, with an instance of this class as the completion listener,
 * unless the SDK already reports itself initialized for the context.
 */
package example.downloader.Ads;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

public class AudienceNetworkInitializer implements AudienceNetworkAds.InitListener {

    public static void initAudienceNetwork(Context context) {
        if (!AudienceNetworkAds.isInitialized(context))
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(new AudienceNetworkInitializer())
                    .initialize();
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        initResult.getMessage();
    }
}
