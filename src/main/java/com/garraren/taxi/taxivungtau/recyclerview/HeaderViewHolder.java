/*
 * Holds the title TextView of a notification section's header row. The view is looked up once,
 * when the holder is created, so binding can set the text without another lookup.
 */
package com.garraren.taxi.taxivungtau.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garraren.taxi.taxivungtau.R;

/**
 * Header row of a notification section: the day.
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView headerTitle;

    public HeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        headerTitle = itemView.findViewById(R.id.header_thongbao_title);
    }
}
