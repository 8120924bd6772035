// Stand-in for Google Mobile Ads (not served by any registry here): a rewarded video's reward.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
