/*
 * Shows a fare list of vehicle types with a collapsible info panel above it. In onCreate the list
 * keeps only the cars in MainActivity.arrayOfNormalCar that have a nonzero seat count, and hands
 * them to BangGiaCuocAdapter. Tapping the touch view slides the panel in or out. Tapping any row
 * only slides the panel away if it is open. Every context the activity builds is first wrapped by
 * LocaleManager, so its strings follow the chosen language.
 */
package com.garraren.taxi.taxivungtau.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.adapter.BangGiaCuocAdapter;
import com.garraren.taxi.taxivungtau.adapter.BangGiaCuocItemClickListener;
import com.garraren.taxi.taxivungtau.app.MyApplication;
import com.garraren.taxi.taxivungtau.multilanguage.LocaleManager;
import com.garraren.taxi.taxivungtau.networking.model.CarItem;

import java.util.ArrayList;
import java.util.List;

public class BangGiaCuocActivity extends BaseActivity implements BangGiaCuocItemClickListener{

    /**
     * Both animations are loaded from the application context as the object is built, because
     * field initializers run before onCreate. They are reused for every toggle.
     */
    final Animation slide_up = AnimationUtils.loadAnimation(MyApplication.getContext(),R.anim.slide_up2);
    final Animation slide_down = AnimationUtils.loadAnimation(MyApplication.getContext(),R.anim.slide_down);
    private Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private BangGiaCuocAdapter mAdapter;
    private List<CarItem> listLoaiXe;
    private View formInput,imgShowInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bang_gia_cuoc);

        mToolbar = findViewById(R.id.toobar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_bang_gia_cuoc));

        imgShowInfo = findViewById(R.id.touch_show);
        // The listener reads formInput only when it is clicked, and formInput is assigned a few
        // lines below. That happens within onCreate, before any click can arrive.
        imgShowInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(formInput.getVisibility() == View.GONE){
                    formInput.setVisibility(View.VISIBLE);
                    formInput.startAnimation(slide_down);
                } else{
                    formInput.startAnimation(slide_up);
                    formInput.setVisibility(View.GONE);
                }
            }
        });

        formInput = findViewById(R.id.view_info);
        // The panel starts hidden, so the first tap on the touch view takes the VISIBLE plus
        // slide_down branch.
        formInput.setVisibility(View.GONE);

        listLoaiXe = new ArrayList<>();
        // Cars with zero seats are skipped, and the others keep their order. For example, seat
        // counts of 4, 0 and 7 leave a list of two cars, with 4 and 7 seats.
        for(int i=0;i<MainActivity.arrayOfNormalCar.size();i++){
            if(MainActivity.arrayOfNormalCar.get(i).getCountSeat() != 0){
                listLoaiXe.add(MainActivity.arrayOfNormalCar.get(i));
            }
        }

        mRecyclerView = findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new BangGiaCuocAdapter(listLoaiXe, R.layout.row_banggiacuoc,this);
        mRecyclerView.setAdapter(mAdapter);
        // Registering this activity sends each row tap to onClick(View, int) below.
        mAdapter.setClickListener(this);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view, int position) {
        if(formInput.getVisibility() == View.VISIBLE){
            formInput.startAnimation(slide_up);
            formInput.setVisibility(View.GONE);
        }
    }
    @Override
    protected void attachBaseContext(Context base) {
        // This runs before onCreate, so LocaleManager's context is already in place when the
        // layout and title strings are read.
        super.attachBaseContext(LocaleManager.setLocale(base));
    }
}
