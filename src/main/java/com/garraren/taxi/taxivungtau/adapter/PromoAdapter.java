/*
 * Shows a list of PromoResponse items, one row per item, in a list-style view. getCount, getItem
 * and getView all read the list given to the constructor at the moment they are called. New rows
 * are inflated from promotion_info_layout, and recycled rows reuse their cached TextViews through
 * a ViewHolder kept in the view's tag.
 */
package com.garraren.taxi.taxivungtau.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.networking.model.PromoResponse;

import java.util.List;

public class PromoAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Holds a reference to the caller's list, not a copy, so later edits to that list are what the
     * next count or bind sees.
     */
    List<PromoResponse> mDataList;

    public PromoAdapter(Context context,List<PromoResponse> mListData) {
        mContext = context;
        mDataList = mListData;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so an id follows the slot rather than the item when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A null convertView means no recycled row is available, so the layout is inflated and its
        // four TextViews are looked up once. A reused row skips the lookups and reads the holder
        // back from its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.promotion_info_layout, null);

            holder = new ViewHolder();
            holder.tvcodeKM = convertView.findViewById(R.id.tvCodeKM);
            holder.tvtenCTKM = convertView.findViewById(R.id.tvTenCTKM);
            holder.tvsotienKM = convertView.findViewById(R.id.tvSotienKM);
            holder.tvsolanKM = convertView.findViewById(R.id.tvSolanKM);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PromoResponse itemData= mDataList.get(position);

        holder.tvcodeKM.setText(itemData.getCode());
        holder.tvtenCTKM.setText(itemData.getNameEvent());
        // String.valueOf turns the description and limit count into text, so values that are not
        // strings can still be shown.
        holder.tvsotienKM.setText(String.valueOf(itemData.getDescription()));
        holder.tvsolanKM.setText(String.valueOf(itemData.getLimitCount()));
        return convertView;


    }

    /**
     * Caches a row's four TextViews so rebinding a recycled row avoids calling findViewById again.
     */
    public class ViewHolder {
        TextView tvcodeKM;
        TextView tvtenCTKM;
        TextView tvsotienKM;
        TextView tvsolanKM;
    }
}
