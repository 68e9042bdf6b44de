/* Stand-in for Google Sign-In's client (see GoogleSignIn). */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    /** Succeeds with the last signed-in account, else fails: the person must sign in. */
    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.lastSignedIn == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        return Tasks.forResult(GoogleSignIn.lastSignedIn);
    }

    /** The sign-in screen. It hands back an account as GoogleSignInApi.EXTRA_ACCOUNT. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
