/*
 * Callback for a fare-row tap, given the view and position.
 */
package com.garraren.taxi.taxivungtau.adapter;

import android.view.View;

public interface BangGiaCuocItemClickListener {
    void onClick(View view, int position);
}
