/*
 * Holds one item row's text, image and time views, found by id once, together with the type and
 * link that HeaderRecyclerViewSection writes on bind and reads back on click.
 */
package com.garraren.taxi.taxivungtau.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garraren.taxi.taxivungtau.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public TextView itemContent;
    public ImageView itemImage;
    public TextView itemTime;
    public View rootView;

    public String linkImage;
    public int type; //Loại 0: Text, 1: Hình ảnh, 2-4: thông báo kèm liên kết

    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
        rootView = itemView;
        itemContent = itemView.findViewById(R.id.item_content);
        itemImage = itemView.findViewById(R.id.item_img);
        itemTime = itemView.findViewById(R.id.item_time);

        // Starting with an empty link and type 0 gives a holder defined values before its first
        // bind.
        linkImage = "";
        type = 0;
    }
}
