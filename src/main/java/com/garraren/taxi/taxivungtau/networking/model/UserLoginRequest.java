/*
 * Login request body: phone, password, a notification key and the OS name, all fixed at
 * construction and with no getters.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class UserLoginRequest {
    private String phone;
    private String password;
    private String notifyKey;
    private String os;

    public UserLoginRequest(String phone, String password, String notifyKey, String os) {
        this.phone = phone;
        this.password = password;
        this.notifyKey = notifyKey;
        this.os = os;
    }
}
