package com.garraren.taxi.taxivungtau.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.models.ThongBaoDetailModel;
import com.garraren.taxi.taxivungtau.multilanguage.LocaleManager;
import com.garraren.taxi.taxivungtau.networking.host_interface.API;
import com.garraren.taxi.taxivungtau.networking.model.ThongBaoResponse;
import com.garraren.taxi.taxivungtau.recyclerview.HeaderRecyclerViewSection;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's notifications, newest first, in one section a day; an opened one shows its text, or
 * its link for the types that carry one.
 */
public class ThongBaoActivity extends BaseActivity {

    /** The screen on show, for the rows' taps (HeaderRecyclerViewSection calls comeBack). */
    private static ThongBaoActivity mShowing;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thong_bao);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mShowing = this;

        recyclerView = findViewById(R.id.recycler_thongbao);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        layThongBao();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShowing == this) {
            mShowing = null;
        }
    }

    private void layThongBao() {
        API.getAPIService().layThongBao(MainActivity.mToken).enqueue(new Callback<ThongBaoResponse>() {
            @Override
            public void onResponse(Call<ThongBaoResponse> call, Response<ThongBaoResponse> response) {
                if (response.body() != null && response.body().getData() != null) {
                    setUpView(response.body().getData());
                } else {
                    Toast.makeText(getBaseContext(), "No data ", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ThongBaoResponse> call, Throwable t) {
                Toast.makeText(getBaseContext(), "Lỗi kết nối ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** One section a day (the part of the time before "T"), in the reply's order. */
    private void setUpView(List<ThongBaoDetailModel> notifications) {
        Map<String, List<ThongBaoDetailModel>> byDay = new LinkedHashMap<>();
        for (ThongBaoDetailModel notification : notifications) {
            String day = notification.getTime().split("T")[0];
            if (!byDay.containsKey(day)) {
                byDay.put(day, new ArrayList<ThongBaoDetailModel>());
            }
            byDay.get(day).add(notification);
        }
        SectionedRecyclerViewAdapter sectionAdapter = new SectionedRecyclerViewAdapter();
        for (Map.Entry<String, List<ThongBaoDetailModel>> day : byDay.entrySet()) {
            sectionAdapter.addSection(new HeaderRecyclerViewSection(day.getKey(), day.getValue()));
        }
        recyclerView.setAdapter(sectionAdapter);
    }

    /**
     * Opens a tapped notification: its link when it has one, else its text.
     */
    public static void comeBack(int type, String msg, String link) {
        if (mShowing == null) {
            return;
        }
        if (type != 0 && link != null && !link.isEmpty()) {
            mShowing.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } else {
            new AlertDialog.Builder(mShowing)
                    .setTitle(R.string.menu_thong_bao)
                    .setMessage(msg)
                    .setPositiveButton(R.string.btn_close, null)
                    .show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.setLocale(base));
    }
}
