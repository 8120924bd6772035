/*
 * Loads a host list from a resource beside this class into a set and answers whether a url's host
 * falls under a listed domain. The constructor and load both refill the set from that resource.
 * load then serializes the whole object into the app's files directory.
 */
package example.downloader.browsing_feature;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * The ad hosts to block, from the list ad_hosts.txt that ships with the app (one host a line).
 */
public class AdFilters implements Serializable {
    private final Set<String> hosts = new HashSet<>();

    public AdFilters() {
        readShippedList();
    }

    /**
     * True when the url's host is a listed host or lies under one.
     */
    public boolean shouldBlock(String url) {
        // A null url, or one without a host such as a bare path, is never blocked.
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        for (String blocked : hosts) {
            // The leading dot keeps suffix matches to whole labels: a listed ads.test blocks
            // cdn.ads.test but not badads.test.
            if (host.equals(blocked) || host.endsWith("." + blocked)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the shipped list again and writes the filters back to ad_filters.dat.
     */
    public void load(Context context) {
        readShippedList();
        try (ObjectOutputStream out = new ObjectOutputStream(
                new FileOutputStream(new File(context.getFilesDir(), "ad_filters.dat")))) {
            out.writeObject(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void readShippedList() {
        // Clearing first makes a reload replace the set rather than add to it.
        hosts.clear();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                AdFilters.class.getResourceAsStream("ad_hosts.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    hosts.add(line.trim());
                }
            }
        } catch (IOException e) {
            // Read failures become unchecked, so the constructor fails instead of yielding a
            // half-read list.
            throw new IllegalStateException(e);
        }
    }
}
