package com.garraren.taxi.taxivungtau.models;

import java.io.Serializable;

/**
 * A place of a trip: its full and short address and its coordinates.
 */
public class DiaDiemModel implements Serializable {
    private String addr;
    private String shortAddr;
    private double lat;
    private double lng;

    public String getAddr() {
        return addr;
    }

    public String getShortAddr() {
        return shortAddr;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
