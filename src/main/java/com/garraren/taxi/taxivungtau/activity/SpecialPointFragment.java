package com.garraren.taxi.taxivungtau.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.networking.model.SpecialPoint;
import com.garraren.taxi.taxivungtau.vn.components.ButtonClickListener;

/**
 * One page of SpecialPointAdapter: a special point, with buttons for directions and for the point
 * itself, which call the listener it is given.
 */
@SuppressLint("ValidFragment")
public class SpecialPointFragment extends Fragment {
    private final int position;
    private final SpecialPoint specialPoint;
    private final ButtonClickListener<SpecialPoint> clickListener;

    public SpecialPointFragment(int position, SpecialPoint specialPoint, ButtonClickListener<SpecialPoint> clickListener) {
        this.position = position;
        this.specialPoint = specialPoint;
        this.clickListener = clickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_point, container, false);
        ((TextView) view.findViewById(R.id.tv_special_point_name)).setText(specialPoint.getName());
        ((TextView) view.findViewById(R.id.tv_special_point_address)).setText(specialPoint.getAddress());
        view.findViewById(R.id.bt_special_point_direction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClickFindDirection(specialPoint);
            }
        });
        view.findViewById(R.id.bt_special_point_garage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClickGarage(specialPoint);
            }
        });
        return view;
    }
}
