/* Stand-in for Facebook's login manager (see AccessToken): it signs in and out the setting's account. */
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Makes the setting's account the current one; null without a setting. */
    public LoginResult logIn() {
        String[] account = AccessToken.settingAccount();
        if (account == null) {
            return null;
        }
        AccessToken token = new AccessToken(account[0], account[1]);
        AccessToken.setCurrentAccessToken(token);
        return new LoginResult(token);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
