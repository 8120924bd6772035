// Stand-in for the Appnext SDK (not served by any registry here): a native ad's data.
package com.appnext.nativeads.designed_native_ads;

public class AppnextDesignedNativeAdData {
}
