package com.garraren.taxi.taxivungtau.networking.model;

/**
 * One of the user's promotions, under the keys PromotionActivity reads.
 */
public class PromoResponse {
    private String Code;
    private String NameEvent;
    private String Description;
    private int LimitCount;

    public String getCode() {
        return Code;
    }

    public String getNameEvent() {
        return NameEvent;
    }

    public String getDescription() {
        return Description;
    }

    public int getLimitCount() {
        return LimitCount;
    }
}
