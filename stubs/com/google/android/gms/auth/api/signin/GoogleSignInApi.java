/* Stand-in for Google Sign-In's API (see GoogleSignIn): reads what the sign-in screen handed back. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Reads the account from EXTRA_ACCOUNT and records it as last signed in; a null intent or no
 * account yields SIGN_IN_REQUIRED.
 */
public class GoogleSignInApi {
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : (GoogleSignInAccount) data.getSerializableExtra(EXTRA_ACCOUNT);
        if (account == null) {
            return new GoogleSignInResult(null, new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "No account was chosen."));
        }
        GoogleSignIn.lastSignedIn = account;
        return new GoogleSignInResult(account, Status.RESULT_SUCCESS);
    }
}
