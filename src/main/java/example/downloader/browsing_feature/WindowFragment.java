/*
 * Inflates one browser window, loads the page named by its "url" argument and shows the window
 * count the host last set. getWebView returns null until onCreateView has run.
 */
package example.downloader.browsing_feature;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import example.downloader.BaseFragment;
import videodr.videodownloader.R;

/**
 * One browser window: the page of its "url" argument and the number of open windows.
 */
public class WindowFragment extends BaseFragment {
    private TouchableWebView webView;
    private TextView windowCountView;
    private int windowCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.browser_window, container, false);
        webView = view.findViewById(R.id.page);
        windowCountView = view.findViewById(R.id.windowCount);
        // Shows a count that was set before the view existed; later counts go through
        // setWindowCount.
        windowCountView.setText(String.valueOf(windowCount));
        // A window made without arguments throws NullPointerException here, and a missing "url"
        // key passes null to loadUrl.
        webView.loadUrl(getArguments().getString("url"));
        return view;
    }

    public TouchableWebView getWebView() {
        return webView;
    }

    /**
     * Kept until the view exists, since a window is counted before its view is made.
     */
    public void setWindowCount(int windowCount) {
        this.windowCount = windowCount;
        if (windowCountView != null) {
            windowCountView.setText(String.valueOf(windowCount));
        }
    }
}
