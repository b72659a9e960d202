/*
 * Supplies one titled block of rows to a sectioned RecyclerView adapter built on StatelessSection.
 * The adapter asks for the row count, creates holders from the header and item views, then binds
 * the title and each row. Binding picks an icon by the model's numeric type and decides whether
 * the model's content becomes the visible text or a stored link. Tapping a row hands the holder's
 * type, displayed text and link to ThongBaoActivity.comeBack.
 */
package com.garraren.taxi.taxivungtau.recyclerview;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.activity.ThongBaoActivity;
import com.garraren.taxi.taxivungtau.models.ThongBaoDetailModel;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

public class HeaderRecyclerViewSection extends StatelessSection {
    private static final String TAG = HeaderRecyclerViewSection.class.getSimpleName();

    private String title;
    private List<ThongBaoDetailModel> list;

    public HeaderRecyclerViewSection(String title, List<ThongBaoDetailModel> list) {
        // The first layout is inflated for the section header and the second for every item row;
        // the library passes those inflated views to getHeaderViewHolder and getItemViewHolder.
        super(R.layout.header_thongbao_layout, R.layout.item_thongbao_layout);

        this.title = title;
        this.list = list;
    }

    @Override
    public int getContentItemsTotal() {
        // The row count follows the list passed in, so items added to that same list later appear
        // once the adapter is notified.
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder iHolder = (ItemViewHolder) holder;

        // The type is stored on the holder first because the branches below and the click listener
        // both read it from there, not from the model.
        iHolder.type = list.get(position).getType();
        iHolder.itemTime.setText(list.get(position).getTime());

        //Loại 0: Text, 1: Hình ảnh, 2-4: thông báo kèm liên kết
        if (iHolder.type == 0) {
            iHolder.itemImage.setImageResource(R.drawable.ic_txt);
            iHolder.itemContent.setText(list.get(position).getContent());
            // a text notification has no link, whatever row the holder showed before
            iHolder.linkImage = "";
        } else if (iHolder.type == 1) {
            iHolder.itemImage.setImageResource(R.drawable.ic_picture);
            iHolder.itemContent.setText(list.get(position).getNote());
            // For types 1 to 4 the model's note is the visible text and its content is kept as the
            // link, the reverse of type 0; a type outside 0 to 4 sets only the time.
            iHolder.linkImage = list.get(position).getContent();
        } else if (iHolder.type == 2) {
            iHolder.itemImage.setImageResource(R.drawable.ic_thongbao);
            iHolder.linkImage = list.get(position).getContent();
            iHolder.itemContent.setText(list.get(position).getNote());
        } else if (iHolder.type == 3) {
            iHolder.itemImage.setImageResource(R.drawable.ico_nor_notify);
            iHolder.linkImage = list.get(position).getContent();
            iHolder.itemContent.setText(list.get(position).getNote());
        } else if (iHolder.type == 4) {
            iHolder.itemImage.setImageResource(R.drawable.ico_gift);
            iHolder.linkImage = list.get(position).getContent();
            iHolder.itemContent.setText(list.get(position).getNote());
        }
        Log.d("GetThongBao", String.format("@@@@@@@@@ #%s of Section content: %s <> link Hình: %s", position, iHolder.itemContent.getText(), iHolder.linkImage));

        // A new listener is set on every bind, replacing the one left from the holder's previous
        // row, so a tap always reports the row bound last.
        iHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("GetThongBao", String.format("Clicked on position #%s of Section content: %s <> link Hình: %s", position, iHolder.itemContent.getText(), iHolder.linkImage));
                // These values are read from the holder at tap time, so they reflect what the
                // latest bind wrote rather than the list entry.
                int type = iHolder.type;
                String msg = iHolder.itemContent.getText().toString();
                String link = iHolder.linkImage;
                ThongBaoActivity.comeBack(type, msg, link);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final HeaderViewHolder hHolder = (HeaderViewHolder) holder;
        // The title is fixed at construction, so every bind of this section's header shows the
        // same text.
        hHolder.headerTitle.setText(title);
    }
}
