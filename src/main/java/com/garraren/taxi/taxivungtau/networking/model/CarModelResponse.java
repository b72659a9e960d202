package com.garraren.taxi.taxivungtau.networking.model;

/**
 * A free car near the user, as its info window shows it; TaxiModel is "type_model".
 */
public class CarModelResponse {
    private String TaxiNo;
    private float VoteAvg;
    private String TaxiModel;
    private String Name;
    private String Avata;

    public String getTaxiNo() {
        return TaxiNo;
    }

    public float getVoteAvg() {
        return VoteAvg;
    }

    public String getTaxiModel() {
        return TaxiModel;
    }

    public String getName() {
        return Name;
    }

    public String getAvata() {
        return Avata;
    }
}
