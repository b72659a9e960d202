/*
 * Stand-in for Google Sign-In, a sign-in service that can't be had here. Signing in hands back the
 * account that the setting stub.google.account names, as "id|id token|name|email|photo URL"; no
 * setting, no account. The sign-in screen's answer reaches getSignedInAccountFromIntent.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    static final int SIGN_IN_REQUIRED = 4;
    static final int SIGN_IN_CANCELLED = 12501;
    static GoogleSignInAccount signedIn;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** A finished sign-in screen gives the setting's account; a cancelled one or none, an error. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String account = System.getProperty("stub.google.account");
        if (data == null || account == null) {
            return Task.forException(new ApiException(SIGN_IN_CANCELLED));
        }
        signedIn = new GoogleSignInAccount(account.split("\\|", -1));
        return Task.forResult(signedIn);
    }
}
