/*
 * Declares one callback taking a view and a position.
 */
package com.garraren.taxi.taxivungtau.adapter;

import android.view.View;

public interface CheckTuyen2Chieu {
    void onCheck2Chieu(View view, int position);
}
