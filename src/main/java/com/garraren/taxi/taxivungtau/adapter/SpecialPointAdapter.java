/*
 * Feeds a pager with one SpecialPointFragment for each SpecialPoint in the given list. Each page
 * takes 95% of the pager width. Button presses inside a page go to a listener built per page,
 * which forwards find-direction and garage clicks to the listener passed to the constructor and
 * logs them. Failures the page reports stop there.
 */
package com.garraren.taxi.taxivungtau.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garraren.taxi.taxivungtau.activity.SpecialPointFragment;
import com.garraren.taxi.taxivungtau.networking.model.SpecialPoint;
import com.garraren.taxi.taxivungtau.vn.components.ButtonClickListener;

import java.util.List;

public class SpecialPointAdapter extends FragmentPagerAdapter {

    private ButtonClickListener<SpecialPoint> clickListener;

    LayoutInflater layoutInflater;

    List<SpecialPoint> deals;

    Context mContext;

    /**
     * The inflater is built from the same context that is stored, and is exposed through
     * getLayoutInflater.
     */
    public SpecialPointAdapter(FragmentManager fm, List<SpecialPoint> deals, Context context, ButtonClickListener buttonClickListener) {
        super(fm);
        this.layoutInflater = LayoutInflater.from(context);
        this.deals = deals;
        this.mContext = context;
        this.clickListener = buttonClickListener;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    @Override
    public int getCount() {
        return deals.size();
    }

    /**
     * The pager calls this when it needs a page. A fresh fragment is built with the position, that
     * position's point and a wrapping listener, so every page shares the one outer listener.
     */
    @Override
    public Fragment getItem(int position) {
        return new SpecialPointFragment(position, deals.get(position), new ButtonClickListener<SpecialPoint>() {
            @Override
            public void onClickFindDirection(SpecialPoint object) {
                // Forwards only when a listener was given to the constructor, then logs.
                if (clickListener != null) {
                    clickListener.onClickFindDirection(object);
                    Log.e("GaraActivity", "Find SpecialPointAdapter");
                }
            }

            @Override
            public void onClickGarage(SpecialPoint object) {
                clickListener.onClickGarage(object);
                Log.e("GaraActivity", "Click item cai quan");
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * A value below 1.0f makes each page 95% of the pager width, leaving the remaining 5% for the
     * next page to show.
     */
    @Override
    public float getPageWidth(int position) {
        return 0.95f;
    }
}
