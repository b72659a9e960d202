package com.garraren.taxi.taxivungtau.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.adapter.TripHistoryAdapter;
import com.garraren.taxi.taxivungtau.models.HistoryDataModel;
import com.garraren.taxi.taxivungtau.multilanguage.LocaleManager;
import com.garraren.taxi.taxivungtau.networking.host_interface.API;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's trips, newest first, in one section a day; a tapped trip shows its details.
 */
public class HistoryActivity extends BaseActivity {

    /** The screen on show, for the rows' taps (TripHistoryAdapter calls tranferItemHistoryData). */
    private static HistoryActivity mShowing;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mShowing = this;

        recyclerView = findViewById(R.id.recycler_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        layLichSuCuocXe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShowing == this) {
            mShowing = null;
        }
    }

    private void layLichSuCuocXe() {
        API.getAPIService().layLichSuCuocXe(MainActivity.mToken).enqueue(new Callback<List<HistoryDataModel>>() {
            @Override
            public void onResponse(Call<List<HistoryDataModel>> call, Response<List<HistoryDataModel>> response) {
                if (response.body() != null) {
                    setUpView(response.body());
                } else {
                    Toast.makeText(getBaseContext(), "No data ", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<HistoryDataModel>> call, Throwable t) {
                Toast.makeText(getBaseContext(), "Lỗi kết nối ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** One section a day ("dd/MM/yyyy", the part of the begin time before the space), in the reply's order. */
    private void setUpView(List<HistoryDataModel> trips) {
        Map<String, List<HistoryDataModel>> tripsByDay = new LinkedHashMap<>();
        for (HistoryDataModel trip : trips) {
            String day = trip.getBegin_time().split(" ")[0];
            if (!tripsByDay.containsKey(day)) {
                tripsByDay.put(day, new ArrayList<HistoryDataModel>());
            }
            tripsByDay.get(day).add(trip);
        }
        SectionedRecyclerViewAdapter sectionAdapter = new SectionedRecyclerViewAdapter();
        for (Map.Entry<String, List<HistoryDataModel>> day : tripsByDay.entrySet()) {
            sectionAdapter.addSection(new TripHistoryAdapter(day.getKey(), day.getValue()));
        }
        recyclerView.setAdapter(sectionAdapter);
    }

    /**
     * Shows the details of the trip tapped in the list.
     */
    public static void tranferItemHistoryData(int id, String diaChiDon, String diaChiDen, double latDon, double lngDon,
                                              double money, double distance, String driverName, String taxiId,
                                              String beginTime, String endTime, double ticketMoney, boolean ticketIsPercent,
                                              int idBangGiaTuyen, String bs, String driverPhone) {
        if (mShowing == null) {
            return;
        }
        StringBuilder details = new StringBuilder()
                .append(mShowing.getString(R.string.history_diem_don, diaChiDon)).append('\n')
                .append(mShowing.getString(R.string.history_diem_den, diaChiDen)).append('\n')
                .append(mShowing.getString(R.string.history_thoi_gian, beginTime, endTime)).append('\n')
                .append(mShowing.getString(R.string.history_quang_duong, distance)).append('\n')
                .append(mShowing.getString(R.string.history_cuoc, MainActivity.convertMoney(money))).append('\n')
                .append(mShowing.getString(R.string.history_tai_xe, driverName, driverPhone)).append('\n')
                .append(mShowing.getString(R.string.history_xe, taxiId, bs));
        if (ticketMoney > 0) {
            details.append('\n').append(mShowing.getString(R.string.history_khuyen_mai,
                    ticketIsPercent ? String.format("%.0f%%", ticketMoney) : MainActivity.convertMoney(ticketMoney) + " VND"));
        }
        if (idBangGiaTuyen != 0) {
            details.append('\n').append(mShowing.getString(R.string.history_tuyen_co_dinh));
        }
        new AlertDialog.Builder(mShowing)
                .setTitle(mShowing.getString(R.string.history_cuoc_xe, id))
                .setMessage(details.toString())
                .setPositiveButton(R.string.btn_close, null)
                .show();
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
