/*
 * Caches the title TextView of a history header row, found by id once when the holder is created,
 * so binding code can set its text directly.
 */
package com.garraren.taxi.taxivungtau.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garraren.taxi.taxivungtau.R;

public class HeaderHistoryViewHolder extends RecyclerView.ViewHolder{

    public TextView headerTitle;

    public HeaderHistoryViewHolder(@NonNull View itemView) {
        super(itemView);
        headerTitle = itemView.findViewById(R.id.header_id_history);
    }
}
