/*
 * Builds the one AppOpenManager in onCreate, before any activity runs, so code holding an activity
 * reaches it through getApplication().
 */
package example.downloader;

import android.app.Application;

import example.downloader.Ads.AppOpenManager;

/**
 * The application: it holds the app's one AppOpenManager.
 */
public class LMvdApp extends Application {
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
