package com.garraren.taxi.taxivungtau.networking.model;

/**
 * A special point (such as a garage) near the user.
 */
public class SpecialPoint {
    private String Name;
    private String Address;

    public String getName() {
        return Name;
    }

    public String getAddress() {
        return Address;
    }
}
