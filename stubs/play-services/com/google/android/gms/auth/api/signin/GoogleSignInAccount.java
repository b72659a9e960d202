/* Stand-in for a Google account: see GoogleSignIn. */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public final class GoogleSignInAccount {
    private final String[] account;

    GoogleSignInAccount(String[] account) {
        this.account = account;
    }

    public String getId() {
        return account[0];
    }

    /**
     * Always gives the token from the setting. Google's class gives null unless an ID token was
     * requested.
     */
    public String getIdToken() {
        return account[1];
    }

    public String getDisplayName() {
        return account[2];
    }

    public String getEmail() {
        return account[3];
    }

    public Uri getPhotoUrl() {
        return account[4].isEmpty() ? null : Uri.parse(account[4]);
    }
}
