/*
 * Callback that receives one of four positions (top, bottom, left or right) as its click target.
 */
package com.garraren.taxi.taxivungtau.vn.components;

public interface DrawableClickListener {
    enum DrawablePosition {TOP, BOTTOM, LEFT, RIGHT}

    void onClick(DrawablePosition target);
}
