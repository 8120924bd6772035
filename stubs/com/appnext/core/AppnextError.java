// Stand-in for the Appnext SDK (not served by any registry here): an ad's error.
package com.appnext.core;

public class AppnextError {
    public static final String NO_ADS = "No Ads";

    final String errorMessage;

    public AppnextError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
