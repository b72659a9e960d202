/*
 * Caches one history row's root view and five TextViews, each found by id once when the holder is
 * created, plus two boolean flags for binding code to set.
 */
package com.garraren.taxi.taxivungtau.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garraren.taxi.taxivungtau.R;

public class ItemHistoryViewHolder extends RecyclerView.ViewHolder {

    public TextView the_BGT;
    public TextView the_KM;
    public TextView itemPickUpAddr;
    public TextView itemDestAddr;
    public TextView itemTime;

    public boolean isKhuyenmai;
    public boolean isTuyenCoDinh;
    public View rootView;

    public ItemHistoryViewHolder(@NonNull View itemView) {
        super(itemView);
        rootView = itemView;

        the_BGT = itemView.findViewById(R.id.the_bgt);
        the_KM = itemView.findViewById(R.id.the_km);

        itemPickUpAddr = itemView.findViewById(R.id.item_history_diachidon);
        itemDestAddr = itemView.findViewById(R.id.item_history_diachitra);
        itemTime = itemView.findViewById(R.id.item_history_thoigiandon);

        // Both flags start false on every new holder; holders are reused across rows, so binding
        // code must set them for each row.
        isKhuyenmai = false;
        isTuyenCoDinh = false;
    }
}
