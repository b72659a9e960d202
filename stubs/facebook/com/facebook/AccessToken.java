/*
 * Stand-in for Facebook Login, a sign-in service that can't be had here. Signing in hands back
 * the account that the setting stub.facebook.account names, as "id|token|name|email|picture URL";
 * no setting, no account. The token stays current until LoginManager logs out.
 */
package com.facebook;

import java.util.Date;

public final class AccessToken {
    private static AccessToken current;

    private final String userId;
    private final String token;

    public AccessToken(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    /** The account the setting names, or null without one. */
    public static String[] settingAccount() {
        String account = System.getProperty("stub.facebook.account");
        return account == null ? null : account.split("\\|", -1);
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public Date getDataAccessExpirationTime() {
        return new Date(System.currentTimeMillis() + 90L * 24 * 60 * 60 * 1000);
    }
}
