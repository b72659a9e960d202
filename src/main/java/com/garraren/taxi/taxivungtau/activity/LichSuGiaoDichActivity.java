/*
 * Shows a list of transactions fetched from the server for a date range, grouped into one section
 * per day. Picking "day", "week" or "month" in the segmented control fetches from a date-only
 * start up to the current timestamp, while the "other" segment only reveals a panel whose two date
 * labels feed tOther1 and tOther2 for the view button to fetch. Each successful response replaces
 * listGiaoDich, is put in reverse of its natural order, and setUpView rebuilds the day headers,
 * the static day-to-items map and a new sectioned adapter. All the fetches run asynchronously, and
 * the list is only redrawn from the response callback.
 */
package com.garraren.taxi.taxivungtau.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.adapter.ThongTinGiaoDichAdapter;
import com.garraren.taxi.taxivungtau.models.vitaikhoan.ThongTinGiaoDichViTaiKhoanResponse;
import com.garraren.taxi.taxivungtau.multilanguage.LocaleManager;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.ParsedRequestListener;

import info.hoang8f.android.segmented.SegmentedGroup;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class LichSuGiaoDichActivity extends BaseActivity {

    private static final String TAG = LichSuGiaoDichActivity.class.getSimpleName();

    /**
     * Replaced by the parsed response rather than filled in place, so each fetch shows only that
     * range's items.
     */
    private List<ThongTinGiaoDichViTaiKhoanResponse> listGiaoDich = new ArrayList<>();
    /**
     * Static, so the field is shared by every instance of this activity and points at the views of
     * whichever one ran onCreate last.
     */
    private static RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    private static SectionedRecyclerViewAdapter sectionAdapter;
    /**
     * Day keys in the order they first appear in the sorted list, rebuilt on every setUpView call.
     */
    List<String> headerNgaySection = new ArrayList<>();

    /**
     * Keyed by day string; setUpView only reads back the keys that are in headerNgaySection, so
     * keys stored by an earlier range are not shown.
     */
    public static HashMap<String, List<ThongTinGiaoDichViTaiKhoanResponse>> hashMapLSGiaoDich = new HashMap<>();
    /**
     * Tells the one shared date picker which label and bound to write: true for the start, false
     * for the end.
     */
    private boolean isBefore = false;
    String tOther1 = null;
    String tOther2 = null;
    View vgChonTgShowGiaodich;
    private TextView tgTruoc;
    private TextView tgSau;
    private Button btXeGiaoDich;

    DatePickerDialog mDatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lich_su_giao_dich);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recycler_giaodich);

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        vgChonTgShowGiaodich = findViewById(R.id.view_chon_tg_show);
        vgChonTgShowGiaodich.setVisibility(View.GONE);

        tgTruoc = findViewById(R.id.tv_truoc);
        tgSau   = findViewById(R.id.tv_sau);
        btXeGiaoDich = findViewById(R.id.bt_xem_ls_giaodich);

        // Every calendar and formatter used for the queries is pinned to GMT+7, so "today" and its
        // day boundaries follow that zone whatever the device zone is.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+7:00"));
        final Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+7:00"));

        c.add(Calendar.DATE, 0);
        Date dateForToday = c.getTime();

        final Calendar e = Calendar.getInstance(TimeZone.getTimeZone("GMT+7:00"));
        // Seven days back from now, so the week range starts on the same weekday of the previous
        // week.
        e.add(Calendar.DATE, -7);
        Date dateForOneWeekBefore = e.getTime();

        final Calendar calMonth = Calendar.getInstance(TimeZone.getTimeZone("GMT+7:00"));;
        // A fixed 30 days back, not a calendar month, so the range is the same length whether the
        // previous month has 28 or 31 days.
        calMonth.add(Calendar.DATE, -30);
        Date dateForOneMonthBefore = calMonth.getTime();

        Date currentTime = cal.getTime();
        String currentDate;

        String pattern = "yyyy-MM-dd";
        String patternQuery = "yyyy-MM-dd HH:mm:ss";
        DateFormat dateFormatForToday = new SimpleDateFormat(pattern);
        DateFormat dateFormatQuery = new SimpleDateFormat(patternQuery);

        dateFormatForToday.setTimeZone(TimeZone.getTimeZone("GMT+7:00"));
        dateFormatQuery.setTimeZone(TimeZone.getTimeZone("GMT+7:00"));

        // The full timestamp is the end for all three presets, so they run from a date-only start
        // up to the current time of day.
        currentDate = dateFormatQuery.format(currentTime);
        currentDate.replace(" ","%20");
        String tCurrent = currentDate;

        // Nếu là Ngày
        String tNgay = dateFormatForToday.format(dateForToday);
        // nếu tuần
        String tTuan = dateFormatForToday.format(dateForOneWeekBefore);
        // nếu là Tháng
        String tThang = dateFormatForToday.format(dateForOneMonthBefore);

        // mặc định là hôm nay
        layLichSuGiaoDich(tNgay, tCurrent);

        // This formatter keeps the device's default zone, so its date can differ from the GMT+7
        // query dates close to midnight.
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
        String hientai = sdf2.format(currentTime);
        tgTruoc.setText(hientai);
        tgSau.setText(hientai);

        // Start of the custom range defaults to today, so pressing the view button without picking
        // anything asks for today up to tomorrow.
        tOther1 = new SimpleDateFormat("yyyy-MM-dd").format(currentTime);
        // with no end picked, the range ends before tomorrow, as a picked end does
        tOther2 = new SimpleDateFormat("yyyy-MM-dd").format(new Date(currentTime.getTime() + TimeUnit.DAYS.toMillis(1)));
        Log.d(TAG, "Result: " + tTuan);
        Log.d(TAG, "Result: " + tCurrent);

        Calendar cur_cal = Calendar.getInstance();
        int hour = cur_cal.get(Calendar.HOUR_OF_DAY);
        int minute = cur_cal.get(Calendar.MINUTE);

        // These give the picker's initial date; months from Calendar are zero-based, the same as
        // DatePickerDialog expects.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Both labels open the same dialog and differ only in the flag they set before showing it.
        tgTruoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBefore = true;
                mDatePicker.show();
            }
        });

        tgSau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBefore = false;
                mDatePicker.show();
            }
        });

        // Assigned before any click can happen, since the label listeners only run after onCreate
        // has returned.
        mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker DatePicker, int selectedyear, int selectedmonth, int selectedday) {
                int pickedDay   =   selectedday;
                // DatePicker months are zero-based, so picking January gives selectedmonth 0 and
                // pickedMonth 1.
                int pickedMonth =   selectedmonth + 1;

                if (isBefore) {
                    Log.d(TAG, "Chọn: " + selectedyear + selectedmonth + selectedday + DatePicker.getMonth() + "1");
                    tgTruoc.setText(selectedday + "/" + (selectedmonth+1) + "/" + selectedyear);
                    // Built without zero padding, so month 3 and day 5 give "-3-5", unlike the
                    // yyyy-MM-dd defaults.
                    tOther1 = selectedyear + "-" + pickedMonth + "-" +pickedDay;
                }
                else {
                    // The range ends before the day after the chosen one, which may be in the next month.
                    Calendar dayAfter = new GregorianCalendar(selectedyear, selectedmonth, selectedday + 1);
                    tgSau.setText(selectedday + "/" + (selectedmonth+1) + "/" + selectedyear);
                    // GregorianCalendar normalises the overflowing day, so day 31 of month index
                    // 11 plus one becomes day 1 of month 0 of the next year.
                    tOther2 = dayAfter.get(Calendar.YEAR) + "-" + (dayAfter.get(Calendar.MONTH) + 1) + "-" + dayAfter.get(Calendar.DAY_OF_MONTH);
                }
            }
        }, year, month, day);
        mDatePicker.setTitle("Chọn thời gian ");

        SegmentedGroup group;
        group = findViewById(R.id.segment);
        group.setTintColor(Color.DKGRAY);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                // Emptied at once, though the adapter already set keeps showing the old sections
                // until a response arrives.
                listGiaoDich.clear();
                vgChonTgShowGiaodich.setVisibility(View.GONE);

                recyclerView.requestLayout();

                switch (id) {
                    case R.id.btNgay:
                        layLichSuGiaoDich(tNgay, tCurrent);
                        break;
                    case R.id.btTuan:
                        layLichSuGiaoDich(tTuan, tCurrent);
                        break;
                    case R.id.btThang:
                        layLichSuGiaoDich(tThang, tCurrent);
                        break;
                    // Only reveals the date panel; nothing is fetched until the view button is
                    // pressed.
                    case R.id.btKhac:
                        vgChonTgShowGiaodich.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Sends whatever the two bounds hold at that moment, which is either the defaults or the
        // last picks.
        btXeGiaoDich.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "Result: " + tOther1);
                Log.d(TAG, "Result: " + tOther2);
                layLichSuGiaoDich(tOther1, tOther2);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends a GET with the token from MainActivity.mToken and the begin and end strings as query
     * parameters, then parses the body as a list. On success it orders the list and calls
     * setUpView; on error it only shows a toast, so the previous list stays on screen.
     */
    public void layLichSuGiaoDich (String begin, String end) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(2000, TimeUnit.SECONDS)
                .readTimeout(2000,TimeUnit.SECONDS)
                .writeTimeout(2000, TimeUnit.SECONDS)
                .build();

        // The base address comes from the "taxi.server" system property, with a built-in default
        // when the property is unset.
        AndroidNetworking.get(System.getProperty("taxi.server", "http://dh.server2.taxi-host.example:80") + "/auth/laythongtingiaodich")
                .addHeaders("token",MainActivity.mToken)
                .addHeaders("Content-Type","application/json")
                .addQueryParameter("begin", begin)
                .addQueryParameter("end", end)
                .addQueryParameter("companyId", "F2BF")
                .setTag("test")
                .setPriority(Priority.LOW)
                .setOkHttpClient(client)
                .build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                        Log.d(TAG, " timeTakenInMillis : " + timeTakenInMillis);
                        Log.d(TAG, " bytesSent : " + bytesSent);
                        Log.d(TAG, " bytesReceived : " + bytesReceived);
                        Log.d(TAG, " isFromCache : " + isFromCache);
                    }
                })
                .getAsObjectList(ThongTinGiaoDichViTaiKhoanResponse.class, new ParsedRequestListener<List<ThongTinGiaoDichViTaiKhoanResponse>>() {
                    @Override
                    public void onResponse(List<ThongTinGiaoDichViTaiKhoanResponse> response) {
                        listGiaoDich = response;
                        // Sorting and then reversing gives the reverse of the type's own compareTo
                        // order; the header pass below relies on items of the same day ending up
                        // next to each other.
                        Collections.sort(listGiaoDich);
                        Collections.reverse(listGiaoDich);

                        for (ThongTinGiaoDichViTaiKhoanResponse itemGiaoDich : listGiaoDich){
                            Log.d(TAG, "@@@@@@@@@@@@@@@@@ TEST @@@@@@@@@@@@@@@@@@ ");
                            Log.d(TAG, "(Ngày - Giờ): " + itemGiaoDich.getTimeUpdate());
                        }
                        setUpView();
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d(TAG, " ERROR ");
                        Toast.makeText(getBaseContext(), "Lỗi mất kết nối.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds the sections in two passes over listGiaoDich. The first pass collects the day headers
     * and the second gathers each header's items into hashMapLSGiaoDich, then a fresh adapter gets
     * one section per header.
     */
    private void setUpView() {
        headerNgaySection.clear();

        int checkLoop = 0;
        String checkHead = "GARRAREN";

        for (int i = 0; i < listGiaoDich.size(); i++){
            // Runs only on the first iteration and seeds checkHead with the text before "T" of the
            // first item's timestamp.
            if (checkLoop == 0) {
                checkHead = listGiaoDich.get(0).getTimeUpdate();
                if (checkHead.contains("T"))
                    checkHead = checkHead.split("T")[0];
                headerNgaySection.add(checkHead);
                checkLoop++;
            }

            // A header is added whenever an item's timestamp lacks the current day, so the days A,
            // A, B, A give the headers A, B, A.
            if (!listGiaoDich.get(i).getTimeUpdate().contains(checkHead)){
                // When there is no "T", split returns the whole string, so the whole timestamp
                // becomes the key.
                headerNgaySection.add(listGiaoDich.get(i).getTimeUpdate().split("T")[0]);
                checkLoop++;
                checkHead = listGiaoDich.get(i).getTimeUpdate().split("T")[0];
            }
        }
        Log.d(TAG, "Số lượng Header " + headerNgaySection.size());

        // An empty response leaves no headers, so the new adapter has no sections and the list
        // shows empty.
        if (headerNgaySection != null && headerNgaySection.size() > 0 && listGiaoDich != null) {
            for (int i = 0; i < headerNgaySection.size(); i++) {
                ArrayList<ThongTinGiaoDichViTaiKhoanResponse> mangGD = new ArrayList<>();
                for (ThongTinGiaoDichViTaiKhoanResponse tGiaoDich: listGiaoDich) {
                    // Membership is by substring, so each header gathers all its items wherever
                    // they sit in the list.
                    if (tGiaoDich.getTimeUpdate().contains(headerNgaySection.get(i))) {
                        mangGD.add(tGiaoDich);
                        Log.d(TAG, "Add item for Header " + i +" : "+ tGiaoDich.getId());
                    }
                }
                hashMapLSGiaoDich.put(headerNgaySection.get(i), mangGD);
            }
        }

        // A new adapter on every call, so sections from the previous range are dropped rather than
        // appended to.
        sectionAdapter = new SectionedRecyclerViewAdapter();
        for (int j = 0; j < headerNgaySection.size(); j++) {
            ThongTinGiaoDichAdapter sectionCar = new ThongTinGiaoDichAdapter(headerNgaySection.get(j), hashMapLSGiaoDich.get(headerNgaySection.get(j)));//Header + item
            sectionAdapter.addSection(sectionCar);
        }

        //set up the RecyclerView
        recyclerView.setAdapter(sectionAdapter);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context in the locale chosen by LocaleManager before the activity's resources
        // are resolved.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

}
