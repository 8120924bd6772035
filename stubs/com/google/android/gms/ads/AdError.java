// Stand-in for Google Mobile Ads (not served by any registry here): an ad's error.
package com.google.android.gms.ads;

public class AdError {
    final String message;

    public AdError(String message) {
        this.message = message;
    }
}
