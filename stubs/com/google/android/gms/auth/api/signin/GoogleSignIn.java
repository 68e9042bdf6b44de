/*
 * Stand-in for Google Sign-In (play-services-auth): the real one is served, but its sign-in never
 * completes without Google Play services on the device. The account of the last successful sign-in is
 * kept for the process, as Google Play keeps it outside the app. Called members only.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public class GoogleSignIn {
    static GoogleSignInAccount lastSignedIn = null;

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedIn;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
