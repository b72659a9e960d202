/*
 * A user's phone, name and e-mail, readable through getters and never set by code here.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class User {
    private String phone;
    private String name;
    private String email;

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
