/*
 * Forms one section for the luizgrp sectioned RecyclerView adapter: a header with the given title,
 * then one row per HistoryDataModel. Each row shows the time part of the start time, the pick-up
 * and destination addresses, and two badges whose visibility depends on the trip. Tapping a row
 * passes that trip's fields to HistoryActivity.tranferItemHistoryData. Positions given to the bind
 * methods count within this section only.
 */
package com.garraren.taxi.taxivungtau.adapter;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.activity.HistoryActivity;
import com.garraren.taxi.taxivungtau.models.HistoryDataModel;
import com.garraren.taxi.taxivungtau.recyclerview.HeaderHistoryViewHolder;
import com.garraren.taxi.taxivungtau.recyclerview.ItemHistoryViewHolder;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

public class TripHistoryAdapter extends StatelessSection {

    private static final String TAG = TripHistoryAdapter.class.getSimpleName();
    private String mTitle;
    private List<HistoryDataModel> mDataSet;
    public static HistoryDataModel mItemSelectHistoryData;

    public TripHistoryAdapter(String title, List<HistoryDataModel> dataSet) {
        // Header and item layout ids that the library inflates before calling getHeaderViewHolder
        // and getItemViewHolder.
        super(R.layout.header_history_layout, R.layout.item_layout_history);
        mTitle = title;
        mDataSet = dataSet;
    }


    @Override
    public int getContentItemsTotal() {
        return mDataSet.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemHistoryViewHolder(view);
    }


    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Keeps only the text between the first and second space. For example, "aaa 08:15:00"
        // becomes "08:15:00". A start time without a space is shown whole.
        String strTime = mDataSet.get(position).getBegin_time();
        if(strTime.contains(" ")){
            strTime = strTime.split(" ")[1];
        }
        ItemHistoryViewHolder iHolder = (ItemHistoryViewHolder) holder;
        // A non-null ticket code sets isKhuyenmai and a non-zero getIdBangGiaTuyen sets
        // isTuyenCoDinh. The two flags are stored on the holder and decide the badges below.
        iHolder.isKhuyenmai = (mDataSet.get(position).getTiketCode() == null)?false:true;
        iHolder.isTuyenCoDinh = (mDataSet.get(position).getIdBangGiaTuyen() == 0)?false:true;
        iHolder.itemTime.setText(strTime);
        iHolder.itemPickUpAddr.setText(mDataSet.get(position).getBegin_location().getAddr());
        iHolder.itemDestAddr.setText(mDataSet.get(position).getEnd_location().getAddr());
        // Both branches set visibility, because a recycled holder may still show a badge from the
        // trip it was bound to before.
        if(iHolder.isTuyenCoDinh)
            iHolder.the_BGT.setVisibility(View.VISIBLE);
        else iHolder.the_BGT.setVisibility(View.GONE);
        if(iHolder.isKhuyenmai)
            iHolder.the_KM.setVisibility(View.VISIBLE);
        else iHolder.the_KM.setVisibility(View.GONE);

        // The listener is replaced on every bind, so a recycled row never keeps the previous
        // trip's handler. It captures this bind's position and reads the list only when clicked.
        iHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryDataModel model = mDataSet.get(position);
                // Passes sixteen values. Only the pick-up point's coordinates are sent, and the
                // start time goes in full rather than as the trimmed text shown in the row.
                HistoryActivity.tranferItemHistoryData(
                        mDataSet.get(position).getId(),
                        mDataSet.get(position).getBegin_location().getAddr(),
                        mDataSet.get(position).getEnd_location().getAddr(),
                        mDataSet.get(position).getBegin_location().getLat(),
                        mDataSet.get(position).getBegin_location().getLng(),
                        mDataSet.get(position).getMoney(),
                        mDataSet.get(position).getDistance(),
                        mDataSet.get(position).getDriverName(),
                        mDataSet.get(position).getTaxiId(),
                        mDataSet.get(position).getBegin_time(),
                        mDataSet.get(position).getEnd_time(),
                        mDataSet.get(position).getTicketMoney(),
                        mDataSet.get(position).isTiketIsPercent(),
                        mDataSet.get(position).getIdBangGiaTuyen(),
                        mDataSet.get(position).getBs(),
                        mDataSet.get(position).getDriverPhone());
                Log.e("HistoryActivity", "CLICK ITEM Book History " + position);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderHistoryViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // The cast holds because getHeaderViewHolder always returns a HeaderHistoryViewHolder.
        HeaderHistoryViewHolder hHolder = (HeaderHistoryViewHolder) holder;
        hHolder.headerTitle.setText(mTitle);
    }
}
