/* Stand-in for the Mobile Ads SDK (play-services-ads), which no registry here serves: see MobileAds. */
package com.google.android.gms.ads;

public class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
