/* Stand-in for Google Sign-In's account (see GoogleSignIn). No id token or scopes are granted here. */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.io.Serializable;
import java.util.Collections;
import java.util.Set;

public class GoogleSignInAccount implements Serializable {
    private final String id;
    private final String displayName;

    public GoogleSignInAccount(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIdToken() {
        return null;
    }

    public Set<Scope> getGrantedScopes() {
        return Collections.emptySet();
    }
}
