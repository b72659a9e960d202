/*
 * Saves a location that another screen passed in through intent extras (a type code, latitude,
 * longitude and an address text) as a named address on the server. The name is chosen from the
 * type: a fixed string for home or office, or the text typed by the user. Static fields in
 * MainActivity are set before the request is sent, and when the server reports status 1 this
 * screen goes back to MainActivity.
 */
package com.garraren.taxi.taxivungtau.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garraren.taxi.taxivungtau.R;
import com.garraren.taxi.taxivungtau.multilanguage.LocaleManager;
import com.garraren.taxi.taxivungtau.networking.host_interface.API;
import com.garraren.taxi.taxivungtau.networking.host_interface.ApiDataService;
import com.garraren.taxi.taxivungtau.networking.model.AddressSavedRequest;
import com.garraren.taxi.taxivungtau.networking.model.GeneralResponse;

import retrofit2.Call;
import retrofit2.Response;

public class LuuDiaDiemActivity extends BaseActivity {

    private TextView tvAddr;
    private Button btLuuDiaDiem;
    private EditText edTenDiaDiem;
    /**
     * Compared against the MainActivity.ADDR_TYPE_* constants and stays 0 when no extras arrive.
     */
    private int loai_diachi = 0;
    private double lat_addr = 0.0;
    private double lng_addr = 0.0;
    private String address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_luu_dia_diem);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvAddr = findViewById(R.id.tv_l_address);
        edTenDiaDiem = findViewById(R.id.edit_l_tendiadiem);
        btLuuDiaDiem = findViewById(R.id.btn_luudiadiem);

        Intent intentEtras = getIntent();
        Bundle extrasBundle = intentEtras.getExtras();
        // With no extras the coordinates stay 0.0 and the address empty, and pressing save still
        // sends those values.
        if (extrasBundle == null || extrasBundle.isEmpty())
            Log.d("HistoryDetailActivity", "Không Nhận được Dữ liệu");
        else {
            loai_diachi = extrasBundle.getInt("loai_diachi", 0);
            // load dữ liệu toạn độ
            lat_addr = extrasBundle.getDouble("lat_from_chon", 0);
            lng_addr = extrasBundle.getDouble("lng_from_chon", 0);
            // The "unknown" fallback applies only when the key is absent, not when it holds null.
            address    = extrasBundle.getString("address", "unknown");

            tvAddr.setText(address);
        }

        btLuuDiaDiem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestSaveAddressToServer();
            }
        });
    }

    /**
     * A type code matching none of the three cases leaves the name empty, and the request is sent
     * anyway.
     */
    private void requestSaveAddressToServer() {
        String address_name = "";
        switch (loai_diachi) {
            case MainActivity.ADDR_TYPE_NHA:
                address_name = getString(R.string.address_nha_rieng);
                break;
            case MainActivity.ADDR_TYPE_COQUAN:
                address_name = getString(R.string.address_co_quan);
                break;
            case MainActivity.ADDR_TYPE_NORMAL:
                address_name = edTenDiaDiem.getText().toString();
                break;
        }

        ApiDataService mApiService = API.getAPIService();
        final AddressSavedRequest body = new AddressSavedRequest(lat_addr, lng_addr, address, address_name, loai_diachi);

        // Set before the reply arrives; only onFailure resets the flag, so a reply without status
        // 1 leaves it true while this screen stays open.
        MainActivity.isChonDiaChiDuocLuu = true;
        MainActivity.tenDiaChiDuocLuu = address_name + ", " + address;

        mApiService.themDiaChiLuu(MainActivity.mToken, body).enqueue(new retrofit2.Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                // Success requires both a parsed body and status 1; any other reply does nothing
                // visible.
                if( response.body() != null && response.body().getStatus() == 1 ) {
                    Log.e("LuuDiaDiemActivity", "Luu Dữ liệu OK");
                    Intent myIntent = new Intent(LuuDiaDiemActivity.this, MainActivity.class);
                    // CLEAR_TOP brings back the MainActivity already in the task and finishes the
                    // activities above it instead of stacking a new copy.
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myIntent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                // Rolled back here because no request reached the server, and MainActivity should
                // not treat the address as saved.
                MainActivity.isChonDiaChiDuocLuu = false;
                Toast.makeText(getBaseContext(), "Lỗi mất kết nối.", Toast.LENGTH_SHORT).show();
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

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }
}
