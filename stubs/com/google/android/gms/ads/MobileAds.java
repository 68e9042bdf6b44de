/*
 * Stand-in for the Mobile Ads SDK (play-services-ads), which no registry here serves and which needs
 * Google Play and an ad network. There is no ad to watch here: an ad loads, opens and closes, and never
 * grants a reward. Called members only.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
