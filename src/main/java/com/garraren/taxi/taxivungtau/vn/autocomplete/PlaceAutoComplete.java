package com.garraren.taxi.taxivungtau.vn.autocomplete;

import com.google.gson.annotations.SerializedName;

/**
 * One suggested place; its description is the address text ("Bãi Sau, Thùy Vân, ...").
 */
public class PlaceAutoComplete {
    @SerializedName("description")
    private String placeDesc;

    public String getPlaceDesc() {
        return placeDesc;
    }
}
