/*
 * Pages through a list of image URLs in a ViewPager. Each page is inflated and its image is loaded
 * by Glide with centre cropping. instantiateItem adds the page to the container and returns the
 * view itself as the page key. isViewFromObject compares that key by identity, and destroyItem
 * removes it.
 */
package com.garraren.taxi.taxivungtau.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.app.MyApplication;
import com.bumptech.glide.Glide;

import java.util.List;

public class ImageViewGaraPageSliderAdapter extends PagerAdapter {


    List<String> mListHinh;
    LayoutInflater mInflater;
    Context mContext;


    public ImageViewGaraPageSliderAdapter(Context context, List<String> listPager) {
        // The context must be an Activity, since it is cast to get the inflater.
        this.mInflater = ((Activity) context).getLayoutInflater();
        this.mContext = context;
        this.mListHinh = listPager;
    }

    @Override
    public int getCount() {
        return mListHinh.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = mInflater.inflate(R.layout.list_pager_garage, container, false);
        final ImageView hinh = view.findViewById(R.id.img_hinh_gara);
        hinh.setAdjustViewBounds(true);

        view.setTag(position);
        ((ViewPager) container).addView(view);

        final String data = mListHinh.get(position);

        Glide.with(MyApplication.getContext())
                .load(data)
                .centerCrop()
                .into(hinh);

        return view;
    }

    @Override
    public float getPageWidth(int position) {

        // With two or more images each page takes 70% of the width, so the next page shows at the
        // edge. Zero or one image fills the whole width.
        return (mListHinh.size()<=1) ? 1f : 0.70f;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
