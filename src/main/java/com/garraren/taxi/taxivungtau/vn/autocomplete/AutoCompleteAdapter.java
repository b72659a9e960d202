/*
 * Adapter for place suggestions. Each row is reused or inflated, and each description is split at
 * its first comma into a title and a detail line.
 */
package com.garraren.taxi.taxivungtau.vn.autocomplete;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garraren.taxi.taxivungtau.R;

import java.util.List;

/**
 * The suggestion rows: the place's name, then the rest of its address.
 */
public class AutoCompleteAdapter extends ArrayAdapter<PlaceAutoComplete> {
    private final Activity mActivity;

    public AutoCompleteAdapter(Context context, List<PlaceAutoComplete> places, Activity activity) {
        super(context, R.layout.autocomplete_row, places);
        mActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. The activity's inflater is used only for new
        // rows.
        View row = convertView != null ? convertView
                : mActivity.getLayoutInflater().inflate(R.layout.autocomplete_row, parent, false);
        String description = getItem(position).getPlaceDesc();
        // For example, "A, B, C" gives the title "A" and the detail "B, C". With no comma, the
        // whole text becomes the title and the detail is empty.
        int comma = description.indexOf(',');
        ((TextView) row.findViewById(R.id.place_name)).setText(comma < 0 ? description : description.substring(0, comma));
        ((TextView) row.findViewById(R.id.place_detail)).setText(comma < 0 ? "" : description.substring(comma + 1).trim());
        return row;
    }
}
