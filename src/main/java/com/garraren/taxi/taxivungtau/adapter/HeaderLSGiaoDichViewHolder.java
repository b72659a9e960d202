/*
 * Holds the single title text view of a header row in a RecyclerView, found by its layout id.
 */
package com.garraren.taxi.taxivungtau.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garraren.taxi.taxivungtau.R;

public class HeaderLSGiaoDichViewHolder extends RecyclerView.ViewHolder {

    public TextView headerTitle;

    public HeaderLSGiaoDichViewHolder(View itemView) {
        super(itemView);
        headerTitle = itemView.findViewById(R.id.header_id_history);

    }

}
