package com.garraren.taxi.taxivungtau.networking.model;

/**
 * Status 1: logged in, with the token and the user; 0: refused, with the message; -1: the account
 * is not activated yet (or, for Facebook and Google, has no phone yet); 20: a code was sent by SMS.
 */
public class UserLoginResponse {
    private int status;
    private String message;
    private String token;
    private User data;
    private boolean dangkysdt;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public User getData() {
        return data;
    }

    public boolean isDangkysdt() {
        return dangkysdt;
    }
}
