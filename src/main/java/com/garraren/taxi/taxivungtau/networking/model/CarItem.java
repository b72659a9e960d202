package com.garraren.taxi.taxivungtau.networking.model;

/**
 * A car type served at the user's place, with the link of its fare table image.
 */
public class CarItem {
    private String Name;
    private int CountSeat;
    private String LinkFare;

    public String getName() {
        return Name;
    }

    public int getCountSeat() {
        return CountSeat;
    }

    public String getLinkFare() {
        return LinkFare;
    }
}
