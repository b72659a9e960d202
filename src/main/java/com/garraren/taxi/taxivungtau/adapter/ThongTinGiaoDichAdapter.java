/*
 * Forms one section for the luizgrp sectioned RecyclerView adapter: a header showing the title
 * passed in, followed by one row per ThongTinGiaoDichViTaiKhoanResponse. The library inflates the
 * two layouts, asks this section for holders, and calls the bind methods with positions counted
 * within this section. Each row shows the time part of the update stamp, the current balance
 * formatted by MainActivity.convertMoney with " VND" added, and the action text.
 */
package com.garraren.taxi.taxivungtau.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.activity.MainActivity;
import com.garraren.taxi.taxivungtau.models.HistoryDataModel;
import com.garraren.taxi.taxivungtau.models.vitaikhoan.ThongTinGiaoDichViTaiKhoanResponse;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

public class ThongTinGiaoDichAdapter extends StatelessSection {

    private static final String TAG = ThongTinGiaoDichAdapter.class.getSimpleName();
    private String mTitle;
    private List<ThongTinGiaoDichViTaiKhoanResponse> mDataSet;
    public static HistoryDataModel mItemSelectHistoryData;

    public ThongTinGiaoDichAdapter(String title, List<ThongTinGiaoDichViTaiKhoanResponse> dataSet) {
        // Header and item layout ids; the library inflates these and passes the views to
        // getHeaderViewHolder and getItemViewHolder.
        super(R.layout.header_history_layout, R.layout.item_layout_thongtingiaodich);
        mTitle = title;
        mDataSet = dataSet;
    }


    @Override
    public int getContentItemsTotal() {
        return mDataSet.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemLSGiaoDichViewHolder(view);
    }


    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // If the stamp contains "T", only the text between the first and second "T" is kept. For
        // example, "aaaT08:15:00" becomes "08:15:00". A stamp without "T" is shown whole.
        String strTime = mDataSet.get(position).getTimeUpdate();
        if (strTime.contains("T")) {
            strTime = strTime.split("T")[1];
        }
        // The cast holds because getItemViewHolder is the only place this section's item holders
        // come from.
        ItemLSGiaoDichViewHolder iHolder = (ItemLSGiaoDichViewHolder) holder;
        iHolder.itemTime.setText(strTime);
        iHolder.itemSoDu.setText(MainActivity.convertMoney(mDataSet.get(position).getSoduHienTai()) + " VND");
        iHolder.itemAction.setText(mDataSet.get(position).getActions());

    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderLSGiaoDichViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderLSGiaoDichViewHolder hHolder = (HeaderLSGiaoDichViewHolder) holder;
        hHolder.headerTitle.setText(mTitle);
    }
}
