// Stand-in for Audience Network (not served by any registry here): an ad's error.
package com.facebook.ads;

public class AdError {
    final int errorCode;
    final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
