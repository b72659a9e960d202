/* Stand-in for Google Sign-In's client: see GoogleSignIn. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    GoogleSignInClient() {
    }

    /** The intent of the sign-in screen, whose result goes to GoogleSignIn.getSignedInAccountFromIntent. */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.signedIn == null) {
            return Task.forException(new ApiException(GoogleSignIn.SIGN_IN_REQUIRED));
        }
        return Task.forResult(GoogleSignIn.signedIn);
    }

    public Task<Void> signOut() {
        GoogleSignIn.signedIn = null;
        return Task.forResult(null);
    }

    /**
     * Here revokeAccess only signs out; the real client also revokes the access granted to the
     * app.
     */
    public Task<Void> revokeAccess() {
        return signOut();
    }
}
