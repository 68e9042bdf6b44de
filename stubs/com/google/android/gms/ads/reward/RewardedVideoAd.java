/* Stand-in for the Mobile Ads SDK's rewarded video (see MobileAds): it loads at once, and showing it
 * opens and closes it without a reward. */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener rewardedVideoAdListener;

    public RewardedVideoAdListener getRewardedVideoAdListener() {
        return rewardedVideoAdListener;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        rewardedVideoAdListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        rewardedVideoAdListener.onRewardedVideoAdLoaded();
    }

    public void show() {
        rewardedVideoAdListener.onRewardedVideoAdOpened();
        rewardedVideoAdListener.onRewardedVideoAdClosed();
    }
}
