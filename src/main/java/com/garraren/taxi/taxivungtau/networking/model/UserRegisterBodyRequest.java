/*
 * Sign-up body that RegisterFragment fills from its form, in the order phone, password, name,
 * e-mail.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class UserRegisterBodyRequest {
    private String phone;
    private String password;
    private String name;
    private String email;

    public UserRegisterBodyRequest(String phone, String password, String name, String email) {
        this.phone = phone;
        this.password = password;
        this.name = name;
        this.email = email;
    }
}
