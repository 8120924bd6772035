/*
 * Drives the browser's window stack in a Robolectric-built LMvdActivity through the
 * WindowsFragment stored under LMvdActivity.WINDOWS_TAG. Tests open pages, then check which
 * WindowFragment the activity holds as currentWindow, which window view is visible and what each
 * window's count label reads. They also cover the window list, the fragment surviving recreation,
 * ad-host blocking and touch tracking. A fresh activity is built before every test, so no window
 * carries over from one test into the next.
 */
package example.downloader;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import example.downloader.browsing_feature.TouchableWebView;
import example.downloader.browsing_feature.WindowFragment;
import example.downloader.browsing_feature.WindowsFragment;
import videodr.videodownloader.R;

@RunWith(RobolectricTestRunner.class)
public class BrowserWindowsTest {
    /**
     * Kept so a test can recreate the activity and look the fragment up again.
     */
    private ActivityController<LMvdActivity> controller;
    private LMvdActivity activity;
    private WindowsFragment windows;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(LMvdActivity.class).setup();
        activity = controller.get();
        windows = (WindowsFragment) activity.getFragmentManager().findFragmentByTag(LMvdActivity.WINDOWS_TAG);
    }

    /**
     * Idling the main looper runs any work openWindow left queued there before currentWindow is
     * read.
     */
    private WindowFragment open(String url) {
        windows.openWindow(url);
        shadowOf(getMainLooper()).idle();
        return activity.currentWindow;
    }

    /**
     * Every window shows the total number of open windows, so with two open both labels read 2.
     */
    private static String count(WindowFragment window) {
        return ((TextView) window.getView().findViewById(R.id.windowCount)).getText().toString();
    }

    private static boolean visible(WindowFragment window) {
        return window.getView().getVisibility() == View.VISIBLE;
    }

    @Test
    public void openedWindowsStackUpAndClosingOneShowsTheOneBelow() {
        WindowFragment first = open("https://example.com/");
        WindowFragment second = open("https://example.org/");
        assertEquals("https://example.org/", shadowOf(second.getWebView()).getLastLoadedUrl());
        assertTrue(visible(second) && !visible(first));
        assertEquals("2", count(first));
        assertEquals("2", count(second));

        // Hiding the top window only hides its view: it stays current, and showing brings the same
        // window back.
        windows.hideTopWindow();
        assertFalse(visible(second));
        windows.showTopWindow();
        assertTrue(visible(second));
        assertSame(second, activity.currentWindow);

        // Closing the top window makes the one below current and visible, and its label drops to
        // 1. Closing the last window leaves currentWindow null.
        windows.closeWindow(second);
        assertSame(first, activity.currentWindow);
        assertTrue(visible(first));
        assertEquals("1", count(first));
        windows.closeWindow(first);
        assertNull(activity.currentWindow);
    }

    @Test
    public void aClickInTheWindowListBringsThatWindowToTheTop() {
        WindowFragment first = open("https://example.com/");
        open("https://example.org/");
        WindowFragment third = open("https://example.net/");
        RecyclerView list = (RecyclerView) windows.getWindowList();
        // Rows exist only after a measure and layout pass. The list has one row fewer than there
        // are windows: three open give two rows, and two give one.
        layOut(list);
        assertEquals(2, list.getChildCount());

        // Row 0 stands for the first window opened. Clicking it makes that window current and
        // hides the former top.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertSame(first, activity.currentWindow);
        assertTrue(visible(first) && !visible(third));

        // Closing a window takes it off the list as well.
        windows.closeWindow(third);
        layOut(list);
        assertEquals(1, list.getChildCount());
        windows.closeWindow(first);
        // After first is closed, the window left is the second one, now current, so this empties
        // the stack.
        windows.closeWindow(activity.currentWindow);
        layOut(list);
        assertEquals(0, list.getChildCount());
    }

    /**
     * Exact 480 by 800 specs make the RecyclerView bind rows for the adapter's current data, so
     * getChildCount reflects it.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void theWindowsFragmentIsKeptAcrossRecreation() {
        // The fragment found after recreation is the same object, so it is kept across the rebuild
        // rather than made anew.
        controller.recreate();
        assertSame(windows, controller.get().getFragmentManager().findFragmentByTag(LMvdActivity.WINDOWS_TAG));
    }

    @Test
    public void listedAdHostsAreBlockedAndTheStoredFiltersAreReadBack() throws Exception {
        // A listed host and any subdomain of it are blocked. A host that only ends in the same
        // letters, an unlisted host, or text that is no URL is not blocked. The filters are also
        // written to ad_filters.dat.
        assertTrue(windows.isBlocked("https://doubleclick.net/ad.js"));
        assertTrue(windows.isBlocked("https://stats.g.doubleclick.net/ad.js"));
        assertFalse(windows.isBlocked("https://example.com/video.mp4"));
        assertFalse(windows.isBlocked("https://notdoubleclick.net/"));
        assertFalse(windows.isBlocked("no url"));
        assertTrue(new File(activity.getFilesDir(), "ad_filters.dat").exists());

        windows.reloadFilters();
        assertTrue(windows.isBlocked("https://doubleclick.net/ad.js"));
        // A fresh fragment added with commitNow reads the stored filters back and blocks the same
        // host.
        WindowsFragment stored = new WindowsFragment();
        activity.getFragmentManager().beginTransaction().add(stored, "stored").commitNow();
        assertTrue(stored.isBlocked("https://doubleclick.net/ad.js"));
        assertFalse(stored.isBlocked("https://example.com/video.mp4"));

        // An unreadable file leaves the shipped filters in use.
        Files.write(new File(activity.getFilesDir(), "ad_filters.dat").toPath(), new byte[]{1, 2, 3});
        WindowsFragment unreadable = new WindowsFragment();
        activity.getFragmentManager().beginTransaction().add(unreadable, "unreadable").commitNow();
        assertTrue(unreadable.isBlocked("https://doubleclick.net/ad.js"));
    }

    @Test
    public void theWebViewRemembersWhereTheLatestTouchWentDown() {
        TouchableWebView page = open("https://example.com/").getWebView();
        // The MOVE after the DOWN does not change the recorded point, so getClickX and getClickY
        // keep the DOWN at 12 and 34.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12f, 34f, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50f, 60f, 0));
        assertEquals(12f, page.getClickX(), 0f);
        assertEquals(34f, page.getClickY(), 0f);
        // onTouch returns false for a DOWN, so the listener does not consume the event.
        assertFalse(page.onTouch(page, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 6f, 0)));
    }
}
