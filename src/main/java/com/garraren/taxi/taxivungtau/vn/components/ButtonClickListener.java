package com.garraren.taxi.taxivungtau.vn.components;

/**
 * The SpecialPoint type parameter is never used; the methods take the networking model class named
 * in full.
 */
public interface ButtonClickListener<SpecialPoint> {
    void onClickFindDirection(com.garraren.taxi.taxivungtau.networking.model.SpecialPoint s);
    void onClickGarage(com.garraren.taxi.taxivungtau.networking.model.SpecialPoint s);
    void onFailure(Exception e);
}
