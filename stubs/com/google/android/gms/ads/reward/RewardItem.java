/* Stand-in for the Mobile Ads SDK's reward (see MobileAds): none is ever granted here. */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
