package com.garraren.taxi.taxivungtau.vn.components;

/**
 * Reports the taps on an item's two buttons, with the item.
 */
public interface ButtonClickListener<T> {
    void onClickFindDirection(T s);
    void onClickGarage(T s);
    void onFailure(Exception e);
}
