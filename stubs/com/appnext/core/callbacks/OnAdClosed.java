// Stand-in for the Appnext SDK (not served by any registry here).
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
