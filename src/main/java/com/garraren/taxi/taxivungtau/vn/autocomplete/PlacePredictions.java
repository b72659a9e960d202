/*
 * Target for parsing the autocomplete reply. When the reply lacks predictions, getPlaces returns
 * the initial empty list.
 */
package com.garraren.taxi.taxivungtau.vn.autocomplete;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The place-autocomplete reply: its predictions.
 */
public class PlacePredictions {
    @SerializedName("predictions")
    private ArrayList<PlaceAutoComplete> places = new ArrayList<>();

    public ArrayList<PlaceAutoComplete> getPlaces() {
        return places;
    }
}
