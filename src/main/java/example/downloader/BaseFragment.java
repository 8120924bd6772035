/*
 * Gives main-screen fragments their host as LMvdActivity; other hosts throw ClassCastException.
 */
package example.downloader;

import android.app.Fragment;

/**
 * A fragment of the main screen.
 */
public class BaseFragment extends Fragment {

    public LMvdActivity getHostActivity() {
        return (LMvdActivity) getActivity();
    }
}
