/*
 * Holds a list row's three text views, found by layout id, and the row's root view, so binding
 * code can reach the whole row.
 */
package com.garraren.taxi.taxivungtau.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garraren.taxi.taxivungtau.R;

public class ItemLSGiaoDichViewHolder extends RecyclerView.ViewHolder {

    public TextView itemSoDu;
    public TextView itemAction;
    public TextView itemTime;
    public View rootView;

    public ItemLSGiaoDichViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        itemTime = itemView.findViewById(R.id.item_giaodich_thoigian);
        itemSoDu = itemView.findViewById(R.id.item_giaodich_sodu);
        itemAction = itemView.findViewById(R.id.item_giaodich_action);

    }

}
