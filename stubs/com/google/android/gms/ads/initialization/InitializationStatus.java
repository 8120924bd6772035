// Stand-in for Google Mobile Ads (not served by any registry here): the SDK's start result.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
