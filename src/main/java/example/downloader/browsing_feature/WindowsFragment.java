/*
 * Keeps an ordered stack of browser windows across activity recreation: the last list entry is the
 * visible window and earlier ones are hidden with GONE. Opening, closing and selecting reorder the
 * list, toggle visibility, tell the host activity which window is current and refresh a
 * RecyclerView listing the hidden windows. Opening and closing also push the total window count to
 * every window. The fragment also reads ad-blocking filters from a serialized file and answers
 * block queries from them. onCreate must run first, since it creates the list, the list view and
 * the filters.
 */
package example.downloader.browsing_feature;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import example.downloader.BaseFragment;
import videodr.videodownloader.R;

public class WindowsFragment extends BaseFragment {

    /**
     * Order matters: the last entry is the window on screen.
     */
    private List<WindowFragment> windows;
    private RecyclerView windowList;
    private AdFilters adFilters;

    public boolean isBlocked(String src) {
        return adFilters.shouldBlock(src);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the fragment keeps the window list and its fragments through activity
        // recreation.
        setRetainInstance(true);
        windows = new ArrayList<>();

        // Inflated without attaching to the content view; whoever calls getWindowList places it.
        windowList = (RecyclerView) LayoutInflater.from(getActivity())
                .inflate(R.layout.all_windows_popup,
                        getActivity().findViewById(android.R.id.content),
                        false);

        windowList.setLayoutManager(new LinearLayoutManager(getActivity()));

        windowList.setAdapter(new WindowAdapter());

        // The first run writes a fresh default AdFilters to ad_filters.dat, and later runs
        // deserialize that file, so changes to the serialized form of AdFilters affect reading
        // older files.
        File filtersFile = new File(getActivity().getFilesDir(), "ad_filters.dat");

        try {
            if (filtersFile.exists()) {
                try (FileInputStream fileStream = new FileInputStream(filtersFile);
                     ObjectInputStream objectStream = new ObjectInputStream(fileStream)) {
                    adFilters = (AdFilters) objectStream.readObject();
                }
            } else {
                adFilters = new AdFilters();

                try (FileOutputStream fileStream = new FileOutputStream(filtersFile);
                     ObjectOutputStream objectStream = new ObjectOutputStream(fileStream)) {
                    objectStream.writeObject(adFilters);
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            // An unreadable or unwritable file leaves the default filters in use.
            adFilters = new AdFilters();
        }
    }

    /**
     * After removal the new last entry is made visible and current; with no windows left the host
     * receives null.
     */
    public void closeWindow(WindowFragment window) {
        windows.remove(window);
        getFragmentManager().beginTransaction().remove(window).commit();

        if (windows.size() > 0) {
            WindowFragment next = windows.get(windows.size() -1);
            if (next != null && next.getView() != null) {
                next.getView().setVisibility(View.VISIBLE);
            }

            getHostActivity().setCurrentWindow(next);
        } else {
            getHostActivity().setCurrentWindow(null);
        }
        updateWindowCount();
        windowList.getAdapter().notifyDataSetChanged();
    }

    public View getWindowList() {
        return windowList;
    }

    public void hideTopWindow() {
        if (windows.size() > 0) {
            Fragment topWindow = windows.get(windows.size() -1);
            if (topWindow.getView() != null) {
                topWindow.getView().setVisibility(View.GONE);
            }
        }
    }

    private class WindowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;
        ImageView favicon;

        WindowHolder(View item) {
            super(item);
            title = item.findViewById(R.id.windowTitle);
            favicon = item.findViewById(R.id.favicon);
            item.setOnClickListener(this);
        }

        void bind(WebView view) {
            title.setText(view.getTitle());
            favicon.setImageBitmap(view.getFavicon());
        }

        @Override
        public void onClick(View v) {
            // The adapter position equals the index in windows, because the list shows entries 0
            // to size-2 in order.
            selectWindow(getAdapterPosition());
        }
    }

    private class WindowAdapter extends RecyclerView.Adapter<WindowHolder> {

        @Override
        public WindowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.all_windows_popup_item,
                            viewGroup,
                            false);

            return new WindowHolder(itemView);
        }

        @Override
        public void onBindViewHolder(WindowHolder windowHolder, int position) {
            windowHolder.bind(windows.get(position).getWebView());
        }

        // The top window is the one on screen, so it is left out of the list
        @Override
        public int getItemCount() {
            // Example: with 3 windows the list shows entries 0 and 1.
            return windows.size() - 1;
        }
    }

    public void openWindow(String url) {
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        WindowFragment windowFragment = new WindowFragment();
        windowFragment.setArguments(arguments);
        // The fragment goes into the R.id.main container; only the previous top is hidden below,
        // so the new window is the one left visible.
        getFragmentManager().beginTransaction().add(R.id.main, windowFragment, null).commit();
        windows.add(windowFragment);
        getHostActivity().setCurrentWindow(windowFragment);
        if (windows.size() > 1) {
            Fragment past = windows.get(windows.size() - 2);
            if (past != null && past.getView() != null) {
                past.getView().setVisibility(View.GONE);
            }
        }
        updateWindowCount();
        windowList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Moves entry i to the end so it becomes the top. Example: with [A, B, C], selecting 0 hides
     * C, reorders to [B, C, A] and shows A; the host's current window changes only if A's view
     * exists.
     */
    void selectWindow(int i) {
        Fragment past = windows.get(windows.size() - 1);
        if (past.getView() != null) {
            past.getView().setVisibility(View.GONE);
        }
        WindowFragment selected = windows.get(i);
        windows.remove(i);
        windows.add(selected);
        if (selected.getView() != null) {
            selected.getView().setVisibility(View.VISIBLE);
            getHostActivity().setCurrentWindow(selected);
        }
        windowList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Counterpart of hideTopWindow that also tells the host which window is current, or null when
     * there are none.
     */
    public void showTopWindow() {
        if (windows.size() > 0) {
            WindowFragment topWindow = windows.get(windows.size() -1);
            if (topWindow.getView() != null) {
                topWindow.getView().setVisibility(View.VISIBLE);
                getHostActivity().setCurrentWindow(topWindow);
            }
        } else {
            getHostActivity().setCurrentWindow(null);
        }
    }

    public void reloadFilters() {
        adFilters.load(getActivity());
    }

    /**
     * Each window receives the total count, itself included.
     */
    void updateWindowCount() {
        for (WindowFragment fragment : windows) {
            fragment.setWindowCount(windows.size());
        }
    }

}
