/*
 * Stand-in for Play Games Services (play-services-games), which no registry here serves and which needs
 * Google Play on the device. The leaderboards live in the app's preferences. Called members only.
 */
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Games {

    public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
        return new LeaderboardsClient(context);
    }
}
