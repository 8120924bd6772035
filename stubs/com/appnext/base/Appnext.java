// Stand-in for the Appnext SDK (not served by any registry here): starting it and its parameters.
package com.appnext.base;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Appnext {
    static final Map<String, String> params = new HashMap<>();

    /**
     * Does nothing here, whereas the SDK starts up.
     */
    public static void init(Context context) {
    }

    public static void setParam(String key, String value) {
        params.put(key, value);
    }
}
