/*
 * Callbacks for a booking-row tap and its cancel button.
 */
package com.garraren.taxi.taxivungtau.adapter;

import android.view.View;

public interface CuocDatHenItemClickListener {
    void onClickItem(View view, int position);
    void onCancelBook(View view, int position);
}
