/*
 * Sets up the main screen, adds the windows fragment under WINDOWS_TAG and starts the Appnext
 * native ad load. Windows then register themselves through setCurrentWindow, which only stores the
 * reference.
 */
package example.downloader;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import example.downloader.Ads.FullScreenAdManager;
import example.downloader.browsing_feature.WindowFragment;
import example.downloader.browsing_feature.WindowsFragment;

import videodr.videodownloader.R;

/**
 * The main screen the splash opens: it hosts the browser windows and the Appnext native ad.
 */
public class LMvdActivity extends AppCompatActivity {
    static final String WINDOWS_TAG = "windows";
    WindowFragment currentWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lmvd);
        // The fragment is retained, so after a recreation it is found again and not added twice.
        if (getFragmentManager().findFragmentByTag(WINDOWS_TAG) == null) {
            getFragmentManager().beginTransaction().add(new WindowsFragment(), WINDOWS_TAG).commit();
        }
        // Comes after setContentView, since the tests expect the native ad to fill a view of this
        // layout.
        FullScreenAdManager.loadAppnextNativeAd(this);
    }

    public void setCurrentWindow(WindowFragment window) {
        currentWindow = window;
    }
}
