// Stand-in for Audience Network (not served by any registry here): the SDK's settings.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    static final Set<String> testDevices = new HashSet<>();

    /**
     * The hash is only stored here, whereas the SDK serves test ads to that device.
     */
    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
